// A stand-in for the management server, not the real one. A small HTTP server on a loopback address
// that answers the agent's ApiService calls (/api/v1/agent/...): it enrols a device for the
// enrolment token it was given (issuing a device id and secret), queues the commands a caller hands
// it, answers each check-in with the commands queued for that device, and records the results and
// events the device sends. A device it was told to forget gets "unauthorized" (a rejection). It serves
// the APK files it is given at /files/<name> for the apps.install commands that name them, and wakes
// a device over its socket (WakeSocket, on the same port). It runs in-process, for the tests and for
// the start.
package mdm;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MdmServerStub {
    public final String enrollToken;
    /** Device id → its secret, for the devices enrolled and not forgotten. */
    public final Map<String, String> devices = new ConcurrentHashMap<>();
    /** Each enrolment request as sent. */
    public final List<JSONObject> enrolments = Collections.synchronizedList(new ArrayList<>());
    /** Each accepted check-in request as sent. */
    public final List<JSONObject> checkIns = Collections.synchronizedList(new ArrayList<>());
    /** The command results received, each with "deviceId" added. */
    public final List<JSONObject> results = Collections.synchronizedList(new ArrayList<>());
    /** The events received, each with "deviceId" added. */
    public final List<JSONObject> events = Collections.synchronizedList(new ArrayList<>());
    /** File name → the APK served at /files/<name>. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, JSONArray> queued = new ConcurrentHashMap<>();
    private final AtomicInteger commandIds = new AtomicInteger();
    private final HttpServer server;
    private final WakeSocket front;

    public MdmServerStub(String host, String enrollToken) throws Exception {
        this.enrollToken = enrollToken;
        this.server = HttpServer.create(new InetSocketAddress(host, 0), 0);
        server.createContext("/api/v1/agent/", this::handle);
        server.createContext("/files/", this::serveFile);
        server.start();
        this.front = new WakeSocket(host, server.getAddress().getPort(), devices);
    }

    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + front.port() + "/";
    }

    public void stop() {
        server.stop(0);
        try {
            front.close();
        } catch (IOException ignored) {
        }
    }

    /** Where the file given under name is served. */
    public String fileUrl(String name) {
        return url() + "files/" + name;
    }

    private void serveFile(HttpExchange ex) throws IOException {
        byte[] bytes = files.get(ex.getRequestURI().getPath().substring("/files/".length()));
        if (bytes == null) {
            ex.getResponseHeaders().set("Connection", "close");
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Queues a command for the device; returns its command id. */
    public String queue(String deviceId, String type, JSONObject payload) throws Exception {
        String id = "cmd-" + commandIds.incrementAndGet();
        JSONObject command = new JSONObject().put("commandId", id).put("issuedAt", Instant.now().toString()).put("type", type);
        if (payload != null) {
            command.put("payload", payload);
        }
        queued.computeIfAbsent(deviceId, d -> new JSONArray()).put(command);
        return id;
    }

    /** Wakes the device over its open sockets ({"type":"wake"}); returns how many sockets it reached. */
    public int wake(String deviceId) {
        return front.send(deviceId, "{\"type\":\"wake\",\"reason\":\"stub\"}");
    }

    /** The devices with a wake socket open. */
    public java.util.Set<String> socketsOpen() {
        java.util.Set<String> open = new java.util.TreeSet<>();
        front.sockets.forEach((device, list) -> { if (!list.isEmpty()) open.add(device); });
        return open;
    }

    /** Forgets the device: its next check-in is rejected as unauthorized. */
    public void forget(String deviceId) {
        devices.remove(deviceId);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JSONObject reply;
        try {
            JSONObject body = new JSONObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String call = ex.getRequestURI().getPath().substring("/api/v1/agent/".length());
            if (call.equals("enroll")) {
                reply = enroll(body);
            } else if (call.equals("checkin")) {
                reply = checkIn(body, ex.getRequestHeaders().getFirst("Authorization"));
            } else {
                status = 404;
                reply = envelope("ERROR", "no such call: " + call, null);
            }
        } catch (Exception e) {
            status = 500;
            reply = envelope("ERROR", String.valueOf(e), null);
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject enroll(JSONObject body) throws Exception {
        enrolments.add(body);
        if (!enrollToken.equals(body.optString("enrollToken"))) {
            return envelope("ERROR", "unknown enrolment token", null);
        }
        String deviceId = "dev-" + UUID.randomUUID();
        String secret = UUID.randomUUID().toString();
        devices.put(deviceId, secret);
        return envelope("OK", null, new JSONObject().put("deviceId", deviceId).put("deviceSecret", secret));
    }

    private JSONObject checkIn(JSONObject body, String authorization) throws Exception {
        String deviceId = body.optString("deviceId");
        String secret = devices.get(deviceId);
        if (secret == null || !("Bearer " + secret).equals(authorization)) {
            return envelope("ERROR", "unauthorized", null);
        }
        checkIns.add(body);
        collect(body.optJSONArray("results"), deviceId, results);
        collect(body.optJSONArray("events"), deviceId, events);
        JSONArray commands = queued.remove(deviceId);
        return envelope("OK", null, new JSONObject().put("commands", commands == null ? new JSONArray() : commands));
    }

    private static void collect(JSONArray array, String deviceId, List<JSONObject> into) throws Exception {
        for (int i = 0; array != null && i < array.length(); i++) {
            into.add(array.getJSONObject(i).put("deviceId", deviceId));
        }
    }

    private static JSONObject envelope(String status, String message, JSONObject data) {
        try {
            return new JSONObject().put("status", status).putOpt("message", message).putOpt("data", data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

// A stand-in for the family server, not the real one. A small HTTP server on a loopback address that
// answers the kids desk's DeviceApiClient calls (/v1/device/...) from the data it is given: it pairs
// the device for its code and issues a token, serves the profile, takes purchases off the coins,
// records chores, SOS, quiz answers (checked against the answers it holds), game rewards and location
// reports, allows and removes apps for the parent's PIN, and serves shop images, the update offer and
// the update file (served, as pairing is, without the device's token). It runs in-process, for the tests
// and for the start.
package family;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FamilyServerStub {
    public final String pairingCode;
    public final String token = UUID.randomUUID().toString();
    /** The profile served, as given; coins, chores and allowed apps change as the device acts. */
    public final JSONObject profile;
    /** Question id → the right answer: an option's index for choice questions, else the text. */
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    /** Shop item id → its image. */
    public final Map<String, byte[]> images = new ConcurrentHashMap<>();
    /** Chore id → the photo reported with it. */
    public final Map<String, byte[]> photos = new ConcurrentHashMap<>();
    /** Question id → the recording sent as a voice answer. */
    public final Map<String, byte[]> recordings = new ConcurrentHashMap<>();
    /** What the device sent: each entry has "job" (buy, chore, sos, answer, reward, allow, remove, location) and the details. */
    public final List<JSONObject> reports = Collections.synchronizedList(new ArrayList<>());
    /** The update file, served at /v1/device/update/apk and offered at /v1/device/update with this version. */
    public volatile byte[] update = new byte[0];
    public volatile String updateVersion;
    public volatile long updateVersionCode;
    public volatile String parentPin;
    private final HttpServer server;
    private boolean paired;

    public FamilyServerStub(String host, String pairingCode, String profileJson) throws Exception {
        this.pairingCode = pairingCode;
        this.profile = new JSONObject(profileJson);
        this.server = HttpServer.create(new InetSocketAddress(host, 0), 0);
        server.createContext("/v1/device/", this::handle);
        server.start();
    }

    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object reply;
        try {
            byte[] raw = ex.getRequestBody().readAllBytes();
            JSONObject body = raw.length == 0 ? new JSONObject() : new JSONObject(new String(raw, StandardCharsets.UTF_8));
            String[] p = ex.getRequestURI().getPath().substring("/v1/device/".length()).split("/");
            // The update file is fetched by a plain downloader (the owner's install manager), without the token.
            boolean updateFile = ex.getRequestMethod().equals("GET") && String.join("/", p).equals("update/apk");
            if (p[0].equals("pair")) {
                boolean right = pairingCode.equals(body.optString("code"));
                paired |= right;
                reply = right ? new JSONObject().put("token", token) : error("Неверный код");
                status = right ? 200 : 403;
            } else if (!updateFile && (!paired || !("Bearer " + token).equals(ex.getRequestHeaders().getFirst("Authorization")))) {
                status = 401;
                reply = error("Устройство не привязано");
            } else {
                reply = route(p, body);
                if (reply == null) {
                    status = 404;
                    reply = error("Не найдено");
                } else if (reply instanceof JSONObject && ((JSONObject) reply).has("error")) {
                    status = 409;
                }
            }
        } catch (Exception e) {
            status = 500;
            reply = error(String.valueOf(e));
        }
        byte[] bytes = reply instanceof byte[] ? (byte[]) reply : reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? "application/octet-stream" : "application/json");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The answer to one authorised call: JSON, bytes, an {"error"} for a refusal, or null for none such. */
    private Object route(String[] p, JSONObject body) throws Exception {
        int coins = profile.optInt("coins");
        switch (p[0]) {
            case "profile":
                return profile;
            case "shop": {
                JSONObject item = find(profile.optJSONArray("shop"), "id", p[1]);
                if (item == null || p[2].equals("image")) {
                    return item == null ? null : images.get(p[1]);
                }
                if (coins < item.getInt("coins")) {
                    return error("Не хватает монет");
                }
                profile.put("coins", coins - item.getInt("coins"));
                reports.add(new JSONObject().put("job", "buy").put("id", p[1]).put("coins", item.getInt("coins")));
                return new JSONObject().put("coinBalance", profile.getInt("coins"));
            }
            case "chores": {
                JSONObject chore = find(profile.optJSONArray("chores"), "id", p[1]);
                if (chore == null) {
                    return null;
                }
                chore.put("done", true);
                if (body.has("photo")) {
                    photos.put(p[1], Base64.getDecoder().decode(body.getString("photo")));
                }
                reports.add(new JSONObject(body.toString()).put("job", "chore").put("id", p[1]));
                return chore;
            }
            case "sos": {
                JSONArray phones = new JSONArray();
                JSONArray contacts = profile.optJSONArray("contacts");
                for (int i = 0; contacts != null && i < contacts.length(); i++) {
                    if (contacts.getJSONObject(i).optBoolean("isSos")) {
                        phones.put(contacts.getJSONObject(i).getString("phone"));
                    }
                }
                reports.add(new JSONObject(body.toString()).put("job", "sos"));
                return new JSONObject().put("number", body.optString("number")).put("notifyPhones", phones)
                        .put("smsText", "SOS: " + body.optString("title") + " · " + body.optString("detail"));
            }
            case "quiz": {
                JSONObject game = null;
                JSONArray games = profile.optJSONArray("games");
                for (int i = 0; games != null && i < games.length() && game == null; i++) {
                    if (find(games.getJSONObject(i).optJSONArray("questions"), "id", p[1]) != null) {
                        game = games.getJSONObject(i);
                    }
                }
                if (game == null) {
                    return null;
                }
                if (body.has("audio")) {
                    recordings.put(p[1], Base64.getDecoder().decode(body.getString("audio")));
                }
                String given = body.has("choice") ? String.valueOf(body.getInt("choice")) : body.optString("text").trim();
                boolean correct = given.equalsIgnoreCase(answers.get(p[1]));
                int won = correct ? game.optInt("coinsPerWin") : 0;
                profile.put("coins", coins + won);
                find(game.getJSONArray("questions"), "id", p[1]).put("answered", correct);
                reports.add(new JSONObject().put("job", "answer").put("id", p[1]).put("given", given).put("correct", correct));
                return new JSONObject().put("coinBalance", coins + won).put("coins", won).put("correct", correct);
            }
            case "games": {
                JSONObject game = find(profile.optJSONArray("games"), "key", p[1]);
                if (game == null) {
                    return null;
                }
                int won = game.optInt("coinsPerWin");
                profile.put("coins", coins + won);
                reports.add(new JSONObject().put("job", "reward").put("game", p[1]).put("kind", p[2]).put("coins", won));
                return new JSONObject().put("coinBalance", coins + won).put("coins", won);
            }
            case "apps": {
                if (parentPin == null || !parentPin.equals(body.optString("pin"))) {
                    return error("Неверный PIN");
                }
                JSONArray apps = profile.optJSONArray("allowedApps");
                if (apps == null) {
                    profile.put("allowedApps", apps = new JSONArray());
                }
                for (int i = 0; i < apps.length(); i++) {
                    if (apps.getJSONObject(i).optString("packageName").equals(p[1])) {
                        apps.remove(i--);
                    }
                }
                if (p[2].equals("allow")) {
                    apps.put(new JSONObject().put("packageName", p[1]).put("label", body.optString("label")));
                }
                reports.add(new JSONObject().put("job", p[2]).put("packageName", p[1]));
                return new JSONObject();
            }
            case "location":
                reports.add(new JSONObject(body.toString()).put("job", "location"));
                return new JSONObject();
            case "update":
                // The offer names the file's own path; none is offered while there is no file.
                if (p.length > 1) {
                    return p[1].equals("apk") ? update : null;
                }
                return update.length == 0 ? new JSONObject() : new JSONObject().put("version", updateVersion).put("versionCode", updateVersionCode)
                        .put("sha256", String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(update)))).put("url", "/v1/device/update/apk");
            default:
                return null;
        }
    }

    private static JSONObject find(JSONArray array, String key, String value) throws Exception {
        for (int i = 0; array != null && i < array.length(); i++) {
            if (array.getJSONObject(i).optString(key).equals(value)) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject error(String message) {
        try {
            return new JSONObject().put("error", message);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

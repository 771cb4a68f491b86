package app.kids;

import android.util.Base64;

import com.welrorix.agent.MdmApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Клиент семейного API. Every call goes to {@code config.getApiUrl()} under /v1/device/ with
 * "Authorization: Bearer" and the device token; pairing is the one call made before there is a
 * token. A reply that is not 2xx throws an IOException with the server's "error" text, which the
 * screens show as it is.
 */
public final class DeviceApiClient {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    public final KidsServerConfig config;
    public final MdmApplication app;
    public final OkHttpClient httpClient = new OkHttpClient();

    public DeviceApiClient(KidsServerConfig config, MdmApplication app) {
        this.config = config;
        this.app = app;
    }

    /** Exchanges a pairing code for the device token and stores the token. */
    public final String pair(String code) throws IOException, JSONException {
        JSONObject reply = call("POST", "/v1/device/pair", new JSONObject().put("code", code), false);
        String token = reply.getString("token");
        config.setDeviceToken(token);
        return token;
    }

    public final KidsProfile getProfile() throws IOException, JSONException {
        return parseProfile(getProfileJson());
    }

    /** The profile as the server sent it, to be stored as it is (profile_json). */
    public final JSONObject getProfileJson() throws IOException, JSONException {
        return call("GET", "/v1/device/profile", null, true);
    }

    /**
     * Reports where the child is: the fix if there is one, whether the child is moving, and the
     * cells and wifi access points in sight, from which the server can place the child without a fix.
     */
    public final void reportLocation(LocationFix fix, boolean moving, List<CellSample> cells, List<WifiSample> wifi) throws IOException, JSONException {
        JSONObject body = new JSONObject().put("moving", moving);
        if (fix != null) {
            body.put("lat", fix.lat).put("lng", fix.lng).put("accuracy", fix.accuracy).put("speed", fix.speed)
                    .put("bearing", fix.bearing).put("provider", fix.provider).put("time", fix.time);
        }
        JSONArray cellArray = new JSONArray();
        for (CellSample c : cells) {
            cellArray.put(new JSONObject().put("type", c.type).put("mcc", c.mcc).put("mnc", c.mnc).put("area", c.area)
                    .put("cid", c.cid).put("rssi", c.rssi).put("serving", c.serving == 1));
        }
        JSONArray wifiArray = new JSONArray();
        for (WifiSample w : wifi) {
            wifiArray.put(new JSONObject().put("bssid", w.bssid).put("signal", w.signal).put("frequency", w.frequency));
        }
        call("POST", "/v1/device/location", body.put("cells", cellArray).put("wifi", wifiArray), true);
    }

    /** Buys one shop item; returns the coins left. Too few coins is the server's error. */
    public final int tryBuyShop(String itemId) throws IOException, JSONException {
        return call("POST", "/v1/device/shop/" + itemId + "/buy", new JSONObject(), true).getInt("coinBalance");
    }

    /** Tells the family server about an SOS; the reply names whom to text and what. */
    public final EmergencyCallResult triggerEmergency(HelpRequest request) throws IOException, JSONException {
        JSONObject body = new JSONObject().put("title", request.title).put("detail", request.detail).put("number", request.number);
        JSONObject reply = call("POST", "/v1/device/sos", body, true);
        return new EmergencyCallResult(reply.optString("number", request.number), strings(reply.optJSONArray("notifyPhones")), reply.optString("smsText"));
    }

    /** Reports a chore as done; a photo and a second file (the after shot or the recording) go as base64. */
    public final KidsChore completeChore(String id, String comment, byte[] photo, byte[] afterShot) throws IOException, JSONException {
        JSONObject body = new JSONObject().put("comment", comment);
        if (photo != null) {
            body.put("photo", Base64.encodeToString(photo, Base64.NO_WRAP));
        }
        if (afterShot != null) {
            body.put("afterShot", Base64.encodeToString(afterShot, Base64.NO_WRAP));
        }
        return parseChore(call("POST", "/v1/device/chores/" + id + "/complete", body, true));
    }

    /** Sends one quiz answer: text, the chosen option's index, or a voice recording. */
    public final QuizAnswerResult answerQuiz(String questionId, String text, Integer choice, byte[] audio) throws IOException, JSONException {
        JSONObject body = new JSONObject().put("text", text).put("choice", choice);
        if (audio != null) {
            body.put("audio", Base64.encodeToString(audio, Base64.NO_WRAP));
        }
        JSONObject reply = call("POST", "/v1/device/quiz/" + questionId + "/answer", body, true);
        return new QuizAnswerResult(reply.getInt("coinBalance"), reply.optInt("coins"), reply.getBoolean("correct"));
    }

    /** A game's event, such as ("robot", "reward") for a finished level; the reply is the coins credited. */
    public final GameRewardResult getGameStatus(String game, String kind) throws IOException, JSONException {
        JSONObject reply = call("POST", "/v1/device/games/" + game + "/" + kind, new JSONObject(), true);
        return new GameRewardResult(reply.getInt("coinBalance"), reply.optInt("coins"));
    }

    /** Takes an app off the child's desk; the server checks the parent PIN. */
    public final void removeApp(String pin, String packageName) throws IOException, JSONException {
        call("POST", "/v1/device/apps/" + packageName + "/remove", new JSONObject().put("pin", pin), true);
    }

    /** The newest build the family server offers, or null when it offers none. */
    public final UpdateInfo latestUpdate() throws IOException, JSONException {
        JSONObject reply = call("GET", "/v1/device/update", null, true);
        String url = reply.optString("url");
        return url.isEmpty() ? null : new UpdateInfo(reply.optString("version"), url, reply.optString("sha256"), reply.optLong("versionCode"));
    }

    /** An update's url made absolute: a relative one is taken on the API base. */
    public final String resolveUrl(String url) {
        HttpUrl resolved = HttpUrl.get(config.getApiUrl() + "/").resolve(url);
        return resolved == null ? url : resolved.toString();
    }

    /**
     * Downloads the update's APK into the cache, telling progress in percent, and checks its SHA-256.
     * A relative url is taken on the API base.
     */
    public final File downloadUpdate(UpdateInfo info, Function1<? super Integer, ?> progress) throws IOException {
        HttpUrl url = HttpUrl.get(config.getApiUrl() + "/").resolve(info.url);
        if (url == null) {
            throw new IOException("Неверный адрес обновления: " + info.url);
        }
        File dir = new File(app.getCacheDir(), "updates");
        dir.mkdirs();
        File file = new File(dir, "update-" + info.versionCode + ".apk");
        MessageDigest sha;
        try {
            sha = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        try (Response response = send(new Request.Builder().url(url), true)) {
            ResponseBody body = response.body();
            long total = body.contentLength();
            long done = 0;
            int shown = -1;
            byte[] buffer = new byte[64 * 1024];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    sha.update(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : -1;
                    if (percent >= 0 && percent != shown) {
                        shown = percent;
                        progress.invoke(percent);
                    }
                }
            }
        }
        String hex = String.format("%064x", new BigInteger(1, sha.digest()));
        if (info.sha256 != null && !info.sha256.isEmpty() && !hex.equalsIgnoreCase(info.sha256)) {
            file.delete();
            throw new IOException("Файл обновления повреждён");
        }
        return file;
    }

    private JSONObject call(String method, String path, JSONObject body, boolean auth) throws IOException, JSONException {
        Request.Builder builder = new Request.Builder().url(config.getApiUrl() + path)
                .method(method, body == null ? null : RequestBody.create(body.toString(), JSON));
        try (Response response = send(builder, auth)) {
            String text = response.body().string();
            return text.isEmpty() ? new JSONObject() : new JSONObject(text);
        }
    }

    private Response send(Request.Builder builder, boolean auth) throws IOException {
        if (auth) {
            String token = config.getDeviceToken();
            if (token == null) {
                throw new IOException("Устройство не привязано");
            }
            builder.header("Authorization", "Bearer " + token);
        }
        Response response = httpClient.newCall(builder.build()).execute();
        if (response.isSuccessful()) {
            return response;
        }
        String message = "HTTP " + response.code();
        try {
            String error = new JSONObject(response.body().string()).optString("error");
            if (!error.isEmpty()) {
                message = error;
            }
        } catch (JSONException ignored) {
            // The body is not JSON: the status line stands for the error.
        } finally {
            response.close();
        }
        throw new IOException(message);
    }

    /** Parses a profile, as the server sends it and as it is stored in profile_json. */
    public static KidsProfile parseProfile(JSONObject o) {
        List<KidsApp> apps = new ArrayList<>();
        for (JSONObject a : objects(o.optJSONArray("allowedApps"))) {
            apps.add(new KidsApp(a.optString("packageName")));
        }
        List<KidsReminder> reminders = new ArrayList<>();
        for (JSONObject r : objects(o.optJSONArray("reminders"))) {
            reminders.add(new KidsReminder(r.optString("id"), r.optString("text"), r.optBoolean("sound"), optInteger(r, "soundMin"), r.optLong("createdAtMs")));
        }
        List<KidsChore> chores = new ArrayList<>();
        for (JSONObject c : objects(o.optJSONArray("chores"))) {
            chores.add(parseChore(c));
        }
        List<KidsLesson> lessons = new ArrayList<>();
        for (JSONObject l : objects(o.optJSONArray("lessons"))) {
            lessons.add(new KidsLesson(l.optString("title"), l.optInt("startMin")));
        }
        List<KidsGame> games = new ArrayList<>();
        for (JSONObject g : objects(o.optJSONArray("games"))) {
            List<KidsQuizQuestion> questions = new ArrayList<>();
            for (JSONObject q : objects(g.optJSONArray("questions"))) {
                questions.add(new KidsQuizQuestion(q.optString("id"), q.optString("prompt"), q.optString("mode", "text"), strings(q.optJSONArray("options")), q.optBoolean("answered")));
            }
            games.add(new KidsGame(g.optString("key"), g.optBoolean("enabled"), g.optInt("difficulty"), g.optInt("coinsPerWin"), g.optString("passage"), questions));
        }
        List<KidsContact> contacts = new ArrayList<>();
        for (JSONObject c : objects(o.optJSONArray("contacts"))) {
            contacts.add(new KidsContact(c.optString("name"), c.optString("phone"), c.optBoolean("canCall"), c.optBoolean("canSms"), c.optBoolean("isSos"), c.optString("avatar")));
        }
        List<KidsShopItem> shop = new ArrayList<>();
        for (JSONObject s : objects(o.optJSONArray("shop"))) {
            shop.add(new KidsShopItem(s.optString("id"), s.optString("title"), s.optInt("coins"), s.optBoolean("hasImage")));
        }
        return new KidsProfile(o.optBoolean("appsBlocked"), o.optBoolean("lessonsLock"), o.optBoolean("lessonsDayOff"), o.optInt("coins"), apps, reminders, chores, lessons, games, contacts, shop);
    }

    private static KidsChore parseChore(JSONObject c) {
        return new KidsChore(c.optString("id"), c.optString("title"), c.optInt("coins"), c.optBoolean("done"), c.optString("reportKind"), c.optBoolean("remind"), optInteger(c, "remindMin"), c.optLong("createdAtMs"), c.optBoolean("redo"));
    }

    private static Integer optInteger(JSONObject o, String key) {
        return o.isNull(key) ? null : o.optInt(key);
    }

    private static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }

    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}

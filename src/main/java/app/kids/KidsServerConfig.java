/*
 * Reads and writes the family server binding in the kidscontrol preferences: the API address, the
 * MQTT broker derived from it, the device token and the unbound flag. Saved addresses go through
 * normalizeUrl. When no address is saved, the MDM server address from the mdm_server preferences
 * is used, and failing that the built-in default. bind and unbind change the stored values and
 * then broadcast a binding-changed intent to the app's own package, while getDeviceToken returns
 * nothing as long as the unbound flag is set.
 */
package app.kids;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.net.URI;
import java.util.Set;
import java.util.regex.Pattern;

import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

/**
 * Настройки сервера детского режима. Если адрес семейного API не сохранён,
 * берётся адрес MDM-сервера (mdm_server.base_url).
 */
public final class KidsServerConfig {

    private static final String DEFAULT_API_BASE = "https://family-api.example";
    public static final NetworkHostsKt Companion = new NetworkHostsKt();
    public static final Set<String> localHosts = SetsKt.setOf(new String[]{"10.0.2.2", "10.0.0.2", "localhost", "127.0.0.1", "mdm.local", "mdm.example.com"});
    public final Context context;
    /**
     * Opened with mode 0, MODE_PRIVATE, so the keys stay private to this app.
     */
    public final SharedPreferences prefs;

    public KidsServerConfig(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("kidscontrol", 0);
    }

    /** Убирает порт 3000 и хвостовые слэши; локальные и битые адреса заменяются адресом по умолчанию. */
    public static String normalizeUrl(String raw) {
        String cleaned = StringsKt.trimEnd(Pattern.compile(":(3000)(?=/|$)").matcher(raw).replaceAll(""), '/');
        try {
            String prefixed = (StringsKt.contains(cleaned, ':', false) && !StringsKt.contains(cleaned, "://", false)) ? "http://".concat(cleaned) : cleaned;
            String host0 = new URI(prefixed).getHost();
            if (host0 == null) {
                return DEFAULT_API_BASE;
            }
            String host = StringsKt.isBlank(host0) ? null : host0;
            if (host == null) {
                return DEFAULT_API_BASE;
            }
            // A host matched by NetworkHostsKt.isLocalHost is not returned; the default address is
            // used instead.
            if (NetworkHostsKt.isLocalHost(host)) {
                return DEFAULT_API_BASE;
            }
            return prefixed;
        } catch (Throwable unused) {
            return DEFAULT_API_BASE;
        }
    }

    public final String getApiUrl() {
        String candidate = this.prefs.getString("family_api_url", null);
        String saved = null;
        // A blank saved value counts as missing.
        if (candidate != null && !StringsKt.isBlank(candidate)) {
            saved = candidate;
        }
        if (saved != null) {
            return StringsKt.trimEnd(normalizeUrl(saved), '/');
        }
        String mdm = getMdmServerUrl();
        // With no saved address, the MDM server's scheme and host are used, or the default if that
        // is null.
        return StringsKt.trimEnd(normalizeUrl((mdm == null) ? DEFAULT_API_BASE : mdm), '/');
    }

    /**
     * The broker of the MQTT wake channel: the saved mqtt_url, else the family API's own host and
     * port. TLS for https or wss; local hosts are refused as for the API.
     */
    public final MqttHost getMqttHost() {
        String saved = this.prefs.getString("mqtt_url", null);
        String url = (saved == null || StringsKt.isBlank(saved)) ? getApiUrl() : normalizeUrl(saved);
        URI uri = URI.create(url);
        // The scheme check is case-sensitive, and only https and wss count as TLS.
        boolean tls = "https".equals(uri.getScheme()) || "wss".equals(uri.getScheme());
        return new MqttHost(uri.getHost(), uri.getPort() > 0 ? uri.getPort() : (tls ? 443 : 80), tls);
    }

    public final String getMdmServerUrl() {
        SharedPreferences prefs = this.context.getSharedPreferences("mdm_server", 0);
        String base0 = prefs.getString("base_url", null);
        if (base0 != null) {
            String raw = StringsKt.trim(base0).toString();
            if (raw == null) {
                return null;
            }
            String normalized = StringsKt.isBlank(raw) ? null : raw;
            if (normalized == null) {
                return null;
            }
            try {
                java.net.URI uri = new URI(normalized);
                String host0 = uri.getHost();
                if (host0 == null) {
                    return null;
                }
                String host = StringsKt.isBlank(host0) ? null : host0;
                if (host != null && !NetworkHostsKt.isLocalHost(host)) {
                    String scheme = uri.getScheme();
                    String str = (scheme == null ? "https" : scheme) + "://" + host;
                    return str;
                }
                // Blank or local hosts give null, as do values with no parsable host.
                return null;
            } catch (Throwable x) {
                return null;
            }
        }
        return null;
    }

    public final boolean isUnbound() {
        return this.prefs.getBoolean("family_unbound", false);
    }

    public final void bind(String str, String code) {
        SharedPreferences.Editor e = this.prefs.edit();
        String stripped = null;
        if (str != null) {
            String commonStripped = StringsKt.trim(str).toString();
            if (commonStripped == null) {
                commonStripped = null;
            } else if (StringsKt.isBlank(commonStripped)) {
                commonStripped = null;
            }
            if (commonStripped != null) {
                stripped = commonStripped;
            }
        }
        // A missing or blank address falls back to the MDM server address, then to the default,
        // before it is normalized.
        if (stripped == null) {
            String mdm = getMdmServerUrl();
            stripped = (mdm == null) ? DEFAULT_API_BASE : mdm;
        }
        e.putString("family_api_url", StringsKt.trimEnd(normalizeUrl(stripped), '/'));
        // A missing or blank code leaves any earlier pairing_code in place.
        if (code != null) {
            String commonStripped2 = StringsKt.trim(code).toString();
            String stripped2 = (commonStripped2 == null || StringsKt.isBlank(commonStripped2)) ? null : commonStripped2;
            if (stripped2 != null) {
                e.putString("pairing_code", stripped2);
            }
        }
        e.putBoolean("family_unbound", false);
        // apply updates the in-memory preferences at once and writes to disk later, so receivers
        // of the broadcast sent next already read the new values.
        e.apply();
        bindingChanged();
    }

    public final void unbind() {
        // family_api_url is kept; only the token, profile and pairing code are removed, and the
        // unbound flag is set.
        this.prefs.edit().remove("device_token").remove("profile_json").remove("pairing_code").putBoolean("family_unbound", true).apply();
        bindingChanged();
    }

    /** Tells the app's screens (the desk, the block screen) that the binding changed, so they redraw. */
    public final void bindingChanged() {
        // setPackage limits delivery to receivers in this app.
        this.context.sendBroadcast(new Intent("com.welrorix.agent.action.KIDS_BINDING_CHANGED").setPackage(this.context.getPackageName()));
    }

    public final String getDeviceToken() {
        // The unbound flag takes precedence, so nothing is returned while it is set, even if a
        // token is stored.
        if (isUnbound()) {
            return null;
        }
        String token = this.prefs.getString("device_token", null);
        return (token == null || StringsKt.isBlank(token)) ? null : token;
    }

    /** Stores the token the family server issued on pairing; pairing again clears the unbound flag. */
    public final void setDeviceToken(String token) {
        this.prefs.edit().putString("device_token", token).putBoolean("family_unbound", false).apply();
    }
}

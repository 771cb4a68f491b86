package app.kids;

/** Обновление приложения: url of the APK, its SHA-256 in hex, and the version it installs. */
public final class UpdateInfo {
    public final String version;
    public final String url;
    public final String sha256;
    public final long versionCode;

    public UpdateInfo(String version, String url, String sha256, long versionCode) {
        this.version = version;
        this.url = url;
        this.sha256 = sha256;
        this.versionCode = versionCode;
    }
}

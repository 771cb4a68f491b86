package app.config

import android.content.Context
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/** The management server's address: the setting `base_url` in the preferences `mdm_server`. */
class ServerConfig(context: Context) {
    private val prefs = context.getSharedPreferences("mdm_server", Context.MODE_PRIVATE)

    /** The configured base URL, read afresh on each call; null while none (or no valid URL) is set. */
    val baseUrl: HttpUrl?
        get() = prefs.getString("base_url", null)?.trim()?.takeIf { it.isNotEmpty() }?.toHttpUrlOrNull()
}

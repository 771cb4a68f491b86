package app.signal

import android.util.Log
import app.config.ServerConfig
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject

/**
 * The management server's wake socket: a WebSocket at `api/v1/agent/ws` under the configured server,
 * opened with the device's secret. Each text message the server sends is a wake (`{"type":"wake"}`,
 * with an optional `reason`); the socket is opened again [RETRY_MILLIS] after it fails or closes,
 * until [stop].
 */
class WebSocketClient(private val client: OkHttpClient, private val config: ServerConfig) {
    private var socket: WebSocket? = null
    private var running = false
    private var retry: Thread? = null

    /** Opens the socket for the device with [token]; [onWake] gets each wake. False while no server is configured. */
    @Synchronized
    fun start(token: String, onWake: (WakeSignal) -> Unit): Boolean {
        val url = config.baseUrl?.resolve("api/v1/agent/ws") ?: return false
        running = true
        val request = Request.Builder().url(url).header("Authorization", "Bearer $token").build()
        socket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                val message = runCatching { JSONObject(text) }.getOrNull() ?: return
                if (message.optString("type") == "wake") {
                    onWake(WakeSignal(message.optString("reason").ifEmpty { null }))
                }
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = reopen(webSocket, token, onWake)

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                Log.w(TAG, "wake socket failed", t)
                reopen(webSocket, token, onWake)
            }
        })
        return true
    }

    @Synchronized
    fun stop() {
        running = false
        retry?.interrupt()
        socket?.close(1000, null)
        socket = null
    }

    @Synchronized
    private fun reopen(closed: WebSocket, token: String, onWake: (WakeSignal) -> Unit) {
        if (!running || socket !== closed) return
        socket = null
        retry = Thread {
            try {
                Thread.sleep(RETRY_MILLIS)
                synchronized(this) { if (running && socket == null) start(token, onWake) }
            } catch (_: InterruptedException) {
            }
        }.apply { isDaemon = true; start() }
    }

    private companion object {
        const val TAG = "WebSocketClient"
        const val RETRY_MILLIS = 30_000L
    }
}

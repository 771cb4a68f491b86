package app.http

import app.config.ServerConfig
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the calls made against the placeholder base `https://server.example/` to the configured
 * management server: its scheme, host and port, with its path put before the call's path. Other
 * calls, and all calls while no server is configured, go out unchanged.
 */
class ServerConfigInterceptor(private val config: ServerConfig) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val base = config.baseUrl
        if (base == null || request.url.host != PLACEHOLDER.host) {
            return chain.proceed(request)
        }
        val url = request.url.newBuilder()
            .scheme(base.scheme)
            .host(base.host)
            .port(base.port)
            .encodedPath(base.encodedPath.trimEnd('/') + request.url.encodedPath)
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }

    private companion object {
        val PLACEHOLDER = "https://server.example/".toHttpUrl()
    }
}

package app.network

import okhttp3.MediaType.Companion.toMediaType

/** What the API client sends and expects. */
object NetworkModule {
    val contentType = "application/json".toMediaType()
}

package app.common

import kotlinx.serialization.json.Json

/** The JSON of the management server's API. */
object JsonFormats {
    /** Keys a newer server adds are skipped rather than failing the whole answer. */
    val json = Json { ignoreUnknownKeys = true }
}

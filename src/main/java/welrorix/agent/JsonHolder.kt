package welrorix.agent

import kotlinx.serialization.json.Json

/** The JSON format of command payloads and of the results handlers put in CommandResult.detail. */
object JsonHolder {
    /** Unknown keys from a newer server are skipped; defaults are written out in full. */
    @JvmField
    val json: Json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }
}

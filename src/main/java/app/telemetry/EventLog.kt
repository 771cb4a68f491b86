package app.telemetry

import android.content.Context
import android.content.SharedPreferences
import java.time.Instant
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

/**
 * What happened on the device between check-ins (enrolment, command results, …), each event a
 * JSON object {type, detail, at}. The events wait in memory and in the preferences `mdm_events`
 * under `events`, so they outlive a restart, until a check-in takes them.
 */
class EventLog(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("mdm_events", Context.MODE_PRIVATE)
    private val events = ArrayList<JsonObject>(load())

    @Synchronized
    fun append(type: String, detail: String?) {
        events += buildJsonObject {
            put("type", type)
            put("detail", detail)
            put("at", Instant.now().toString())
        }
        save()
    }

    /** Takes every waiting event out of memory; the caller clears the saved copy. */
    @Synchronized
    fun drain(): List<JsonObject> {
        val taken = events.toList()
        events.clear()
        return taken
    }

    /** Puts events taken by drain back ahead of those logged since. */
    @Synchronized
    fun restore(taken: List<JsonObject>) {
        events.addAll(0, taken)
        save()
    }

    private fun load(): List<JsonObject> {
        val saved = prefs.getString("events", null) ?: return emptyList()
        return runCatching { Json.parseToJsonElement(saved).jsonArray.map { it.jsonObject } }.getOrDefault(emptyList())
    }

    private fun save() {
        prefs.edit().putString("events", JsonArray(events).toString()).apply()
    }
}

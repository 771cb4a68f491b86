package app.enrollment

import androidx.datastore.preferences.core.Preferences
import kotlinx.serialization.json.Json
import welrorix.agent.KioskPayload

/** The payload kept in the kiosk store's preferences, or null when none is kept (kiosk off). */
fun KioskPayloadStore.read(preferences: Preferences): KioskPayload? =
    preferences[KioskPayloadStore.PAYLOAD_KEY]?.let { Json.decodeFromString(KioskPayload.serializer(), it) }

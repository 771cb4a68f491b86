/*
 * Checks the JSON shapes of command payloads and of the server's response envelope. Each payload
 * is wrapped in a full CommandEnvelope string and decoded. Its payload element is then decoded
 * again with the payload's own serializer. Optional fields are tried both present and absent, so a
 * test fails if a field loses its default.
 */
package app.command

import api.ResponseEnvelope
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import model.AgentCheckInResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import welrorix.agent.CommandEnvelope
import app.kids.Payload as KidsPairPayload

/** Command payloads decoded from a CommandEnvelope's payload object, as the handlers do, and the response envelope. */
class CommandPayloadsTest {
    /**
     * The serializers arrive as KSerializer<*>, so this unchecked cast gives them a type back. A T
     * that does not match only shows up later, as a ClassCastException where the decoded value is
     * used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> ser(companionSerializer: KSerializer<*>) = companionSerializer as KSerializer<T>

    /**
     * Every envelope field but payload is fixed. The payload must be a JSON object, because it is
     * cast to JsonObject before the second decode.
     */
    private fun <T> decodePayload(companionSerializer: KSerializer<*>, payload: String): T {
        val envelope = Json.decodeFromString(
            ser<CommandEnvelope>(CommandEnvelope.Companion.serializer()),
            """{"commandId":"c1","issuedAt":"2025-01-01T00:00:00Z","type":"x","payload":$payload}""",
        )
        return Json.decodeFromJsonElement(ser<T>(companionSerializer), envelope.payload as JsonObject)
    }

    @Test
    fun ringPayloadWithAndWithoutDuration() {
        // durationMs is a Long, and an absent key must decode to null rather than fail, as the
        // empty object on the next line shows.
        assertEquals(5000L, decodePayload<RingPayload>(RingPayload.Companion.serializer(), """{"durationMs":5000}""").durationMs)
        assertNull(decodePayload<RingPayload>(RingPayload.Companion.serializer(), "{}").durationMs)
    }

    @Test
    fun policyPayloadReadsAndWritesValue() {
        // The JSON key is value while the property is enabled, so the serial name must hold both
        // when decoding and when encoding.
        val payload = decodePayload<PolicyApplyPayload>(PolicyApplyPayload.Companion.serializer(), """{"policy":"camera.disabled","value":true}""")
        assertEquals("camera.disabled", payload.policy)
        assertTrue(payload.enabled)
        // Re-encoding must give back the exact input text, with the same key order and both fields
        // written.
        assertEquals(
            """{"policy":"camera.disabled","value":true}""",
            Json.encodeToString(ser<PolicyApplyPayload>(PolicyApplyPayload.Companion.serializer()), payload),
        )
    }

    @Test
    fun installPayloadDecodesItsParts() {
        val payload = decodePayload<AppInstallPayload>(
            AppInstallPayload.Companion.serializer(),
            """{"packageName":"com.example.app","versionCode":42,"parts":[{"url":"https://apps.example/base.apk","sha256":"ab12"},{"localPath":"/data/local/tmp/split.apk"}]}""",
        )
        assertEquals("com.example.app", payload.packageName)
        assertEquals(42L, payload.versionCode)
        // runAfterInstall is missing from the JSON, so it must default to false.
        assertFalse(payload.runAfterInstall)
        // One part has url and sha256, the other only localPath. Each missing field comes back as
        // null, and the parts keep their list order.
        val parts = payload.parts.map { it as AppInstallPartPayload }
        assertEquals(listOf("https://apps.example/base.apk", null), parts.map { it.url })
        assertEquals(listOf("ab12", null), parts.map { it.sha256 })
        assertEquals(listOf(null, "/data/local/tmp/split.apk"), parts.map { it.localPath })
    }

    @Test
    fun kidsPairingPayloadWithAndWithoutFamilyUrl() {
        // familyApiUrl is kept as sent, trailing slash included, and is null when the key is
        // absent.
        val full = decodePayload<KidsPairPayload>(KidsPairPayload.Companion.serializer(), """{"pairingCode":"482913","familyApiUrl":"https://family.example/api/"}""")
        assertEquals("482913", full.pairingCode)
        assertEquals("https://family.example/api/", full.familyApiUrl)
        assertNull(decodePayload<KidsPairPayload>(KidsPairPayload.Companion.serializer(), """{"pairingCode":"482913"}""").familyApiUrl)
    }

    @Test
    fun responseEnvelopeCarriesDataOrError() {
        // ResponseEnvelope is generic, so its serializer is built from the serializer of the data
        // type.
        val serializer = ser<ResponseEnvelope<AgentCheckInResponse>>(ResponseEnvelope.Companion.serializer(AgentCheckInResponse.Companion.serializer()))
        val ok = Json.decodeFromString(
            serializer,
            """{"status":"OK","data":{"commands":[{"commandId":"c7","issuedAt":"2025-01-01T00:00:00Z","type":"device.ring","payload":{"durationMs":1000}}]}}""",
        )
        assertEquals("OK", ok.status)
        assertNull(ok.message)
        assertEquals(listOf("c7"), ok.data.commands.map { (it as CommandEnvelope).commandId })

        // An error reply has no data key at all. It must still decode, with data null and the
        // message carried through.
        val error = Json.decodeFromString(serializer, """{"status":"ERROR","message":"device unknown"}""")
        assertEquals("ERROR", error.status)
        assertEquals("device unknown", error.message)
        assertNull(error.data)
    }
}

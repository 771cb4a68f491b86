/*
 * Checks the agent's wire messages against exact JSON using the default Json instance. Encoding
 * must leave out values equal to their defaults, and decoding must fill defaults and read commands
 * with free-form payload objects. A missing required field must be rejected. ser casts each
 * companion serializer to KSerializer<T> so the encode and decode calls get a typed serializer.
 */
package welrorix.agent

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import model.AgentCheckInResponse
import model.DeviceInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test

/** The agent <-> server messages through their serializers and kotlinx's Json. */
class WireMessagesTest {
    /**
     * The cast is unchecked, so a wrong T only fails when the serializer runs.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> ser(companionSerializer: KSerializer<*>) = companionSerializer as KSerializer<T>

    @Test
    fun enrolmentRequestEncodesWithoutDefaultsAndResponseDecodes() {
        val device = DeviceInfo(63, "dev-1", 35, "15", "Google", "Pixel 8", true)
        val caps = Capabilities(listOf("wifi"), emptyList<String>(), emptyList<String>(), RemoteControlCapability(), OemCapability())
        // The empty lists, the default capability objects and the trailing null are all missing
        // from the expected JSON. Each must therefore equal its default, which the default Json,
        // with encodeDefaults off, leaves out.
        val request = AgentEnrollRequest("tok-1", AgentInfo("com.welrorix.agent"), device, caps, null)
        assertEquals(
            """{"enrollToken":"tok-1","agent":{"version":"0.1.94","package":"com.welrorix.agent"},""" +
                """"device":{"id":"dev-1","androidSdkInt":35,"androidRelease":"15","manufacturer":"Google","model":"Pixel 8","isDeviceOwner":true},""" +
                """"capabilities":{"policy":["wifi"]}}""",
            Json.encodeToString(ser<AgentEnrollRequest>(AgentEnrollRequest.Companion.serializer()), request),
        )

        val response = Json.decodeFromString(
            ser<AgentEnrollResponse>(AgentEnrollResponse.Companion.serializer()),
            """{"deviceId":"d-42","configurationName":"Kiosk","deviceSecret":"s3cret"}""",
        )
        // protocolVersion is absent from the input, so "1.0" comes from the property's default.
        assertEquals("1.0", response.protocolVersion)
        assertEquals("d-42", response.deviceId)
        assertEquals("Kiosk", response.configurationName)
        assertEquals("s3cret", response.deviceSecret)
    }

    @Test
    fun checkInResponseDecodesCommandsWithPayloads() {
        val json = """{"protocolVersion":"1.0","commands":[
            {"commandId":"c1","issuedAt":"2025-01-01T00:00:00Z","type":"device.ring","payload":{"durationMs":5000}},
            {"commandId":"c2","issuedAt":"2025-01-01T00:00:01Z","ttlSeconds":60,"type":"apps.icons","payload":{"packages":["a.b","c.d"]}}]}"""
        val response = Json.decodeFromString(ser<AgentCheckInResponse>(AgentCheckInResponse.Companion.serializer()), json)
        // Each element is cast to CommandEnvelope to reach its fields.
        val commands = response.commands.map { it as CommandEnvelope }
        assertEquals(listOf("c1", "c2"), commands.map { it.commandId })
        assertEquals(listOf("device.ring", "apps.icons"), commands.map { it.type })
        // c1 has no ttlSeconds, which decodes to null.
        assertNull(commands[0].ttlSeconds)
        assertEquals(60, commands[1].ttlSeconds)
        // The payload stays a JSON object: the number 5000 reads back as the primitive's content
        // "5000".
        assertEquals("5000", commands[0].payload["durationMs"]!!.jsonPrimitive.content)
        assertEquals(listOf("a.b", "c.d"), commands[1].payload["packages"]!!.jsonArray.map { it.jsonPrimitive.content })
    }

    @Test
    fun commandResultWritesStatusSerialNameAndNeedsItsRequiredFields() {
        // The null detail is absent from the expected output, so null is its default.
        val result = CommandResult("c1", CommandStatus.DONE, null, "2025-01-01T00:00:02Z")
        val serializer = ser<CommandResult>(CommandResult.Companion.serializer())
        // DONE encodes as its serial name "done", not the constant's name.
        assertEquals("""{"commandId":"c1","status":"done","completedAt":"2025-01-01T00:00:02Z"}""", Json.encodeToString(serializer, result))
        assertEquals(
            CommandStatus.FAILED,
            Json.decodeFromString(serializer, """{"commandId":"c1","status":"failed","detail":"x","completedAt":"t"}""").status,
        )

        // status has no default, so decoding without it throws MissingFieldException listing only
        // "status".
        try {
            Json.decodeFromString(serializer, """{"commandId":"c1","completedAt":"t"}""")
            fail("a result without status decoded")
        } catch (e: MissingFieldException) {
            assertEquals(listOf("status"), e.missingFields)
        }
    }
}

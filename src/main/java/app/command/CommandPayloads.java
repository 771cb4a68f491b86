package app.command;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import welrorix.agent.CommandEnvelope;
import welrorix.agent.JsonHolder;

/** Reads command payloads; a payload that does not decode fails the command with "bad payload: ". */
public final class CommandPayloads {
    private CommandPayloads() {
    }

    /** The decoded payload, or null when the command carries none. */
    public static Object decode(KSerializer serializer, CommandEnvelope command) {
        if (command.payload == null) {
            return null;
        }
        try {
            return JsonHolder.json.decodeFromJsonElement(serializer, command.payload);
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("bad payload: " + e.getMessage(), e);
        }
    }

    /** A string field of a payload that has no payload class, or null when absent or null. */
    public static String string(CommandEnvelope command, String key) {
        JsonObject payload = command.payload;
        JsonElement value = payload == null ? null : (JsonElement) payload.get(key);
        return value instanceof JsonPrimitive ? JsonElementKt.getContentOrNull((JsonPrimitive) value) : null;
    }

    /** A boolean field of a payload that has no payload class, or fallback when absent. */
    public static boolean flag(CommandEnvelope command, String key, boolean fallback) {
        String value = string(command, key);
        return value == null ? fallback : Boolean.parseBoolean(value);
    }
}

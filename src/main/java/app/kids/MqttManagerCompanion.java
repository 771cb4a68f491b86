package app.kids;

/** Companion of {@link MqttManager}; has no members. */
public final class MqttManagerCompanion {
}

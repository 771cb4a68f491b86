package welrorix.agent;

import com.welrorix.proto.CommandStatus$Companion;

import java.lang.annotation.Annotation;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.EnumsKt;

/**
 * How a command ended, as reported in CommandResult.status. On the wire each constant is written
 * under its lower-case serial name.
 */
@Serializable
public enum CommandStatus {
    ACCEPTED,
    DONE,
    FAILED,
    UNSUPPORTED,
    EXPIRED;

    public static final CommandStatus$Companion Companion = new CommandStatus$Companion();
    /**
     * The enum serializer, built on first use: the serial names pair with values() by position.
     */
    public static final Object serializerDelegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> EnumsKt.createMarkedEnumSerializer("com.welrorix.proto.CommandStatus", values(), new String[]{"accepted", "done", "failed", "unsupported", "expired"}, new Annotation[][]{null, null, null, null, null}));
}

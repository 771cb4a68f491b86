package app.kids;

import com.welrorix.agent.kids.KidsPairHandler$Payload$$serializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

/**
 * The kids pairing command's payload: the pairing code and, optionally, the family server to pair
 * with.
 */
@Serializable
public final class Payload {
    public static final PayloadCompanion Companion = new PayloadCompanion();
    public final String familyApiUrl;
    public final String pairingCode;

    /**
     * mask is the presence mask, last here: bit 1 marks pairingCode (required), bit 2 familyApiUrl.
     */
    public Payload(String pairingCode, String familyApiUrl, int mask) {
        if (1 != (mask & 1)) {
            PluginExceptionsKt.throwMissingFieldException(mask, 1, KidsPairHandler$Payload$$serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.pairingCode = pairingCode;
        // an absent familyApiUrl stays null
        if ((mask & 2) == 0) {
            this.familyApiUrl = null;
        } else {
            this.familyApiUrl = familyApiUrl;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Payload)) {
            return false;
        }
        Payload payload = (Payload) other;
        return Intrinsics.areEqual(this.pairingCode, payload.pairingCode) && Intrinsics.areEqual(this.familyApiUrl, payload.familyApiUrl);
    }

    @Override
    public final int hashCode() {
        return this.pairingCode.hashCode() * 31 + (this.familyApiUrl == null ? 0 : this.familyApiUrl.hashCode());
    }

    @Override
    public final String toString() {
        return "Payload(pairingCode=" + this.pairingCode + ", familyApiUrl=" + this.familyApiUrl + ")";
    }
}

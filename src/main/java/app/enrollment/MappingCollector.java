/*
 * Maps each Preferences snapshot of the enrollment stores to a single value and hands it to the
 * downstream collector. The mode, fixed at construction, picks the branch. All three branches
 * follow one resume protocol: reuse or create a frame, rethrow a failed resume, emit once at label
 * 0, and return Unit when resumed at label 1.
 */
package app.enrollment;

import androidx.datastore.preferences.core.Preferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.serialization.json.Json;

import welrorix.agent.KioskPayload;

/**
 * The map collectors of the enrollment stores, picked by mode: 2 emits the device secret, 3 the
 * server device id, and any other mode the stored kiosk payload (null when none is stored). Each
 * emit resumes through its own continuation class once the downstream emit has suspended.
 */
public final class MappingCollector implements FlowCollector {
    /**
     * Receives the mapped value; its emit may suspend.
     */
    public final FlowCollector downstream;
    public final int mode;

    public MappingCollector(FlowCollector downstream, int mode) {
        this.downstream = downstream;
        this.mode = mode;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (this.mode) {
            case 2: {
                IdentityEmitContinuation frame;
                // A frame of this branch's type whose label has the sign bit set is a resumption
                // of this collector. Any other continuation is the caller's, so a fresh frame
                // wraps it.
                if (continuation instanceof IdentityEmitContinuation && (((IdentityEmitContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
                    frame = (IdentityEmitContinuation) continuation;
                    // Clears the sign bit to recover the real label: 0x80000001 minus MIN_VALUE
                    // gives 1.
                    frame.label -= Integer.MIN_VALUE;
                } else {
                    frame = new IdentityEmitContinuation(this, continuation);
                }
                // Rethrows an error the frame was resumed with.
                ResultKt.throwOnFailure(frame.result);
                if (frame.label == 0) {
                    // Set before emitting so a resumption skips the emit instead of sending the
                    // value twice.
                    frame.label = 1;
                    // A missing key gives null, which is emitted as is.
                    if (this.downstream.emit(((Preferences) value).get(DeviceIdentity.SECRET_KEY), frame) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        // The suspension goes up to the caller; the frame keeps label 1 for the
                        // resume.
                        return CoroutineSingletons.COROUTINE_SUSPENDED;
                    }
                }
                return Unit.INSTANCE;
            }
            case 3: {
                DeviceIdEmitContinuation frame;
                if (continuation instanceof DeviceIdEmitContinuation && (((DeviceIdEmitContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
                    frame = (DeviceIdEmitContinuation) continuation;
                    frame.label -= Integer.MIN_VALUE;
                } else {
                    frame = new DeviceIdEmitContinuation(this, continuation);
                }
                ResultKt.throwOnFailure(frame.result);
                if (frame.label == 0) {
                    frame.label = 1;
                    // Same protocol as mode 2, but it reads the server device id.
                    if (this.downstream.emit(((Preferences) value).get(DeviceIdentity.SERVER_ID_KEY), frame) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return CoroutineSingletons.COROUTINE_SUSPENDED;
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                PayloadEmitContinuation frame;
                if (continuation instanceof PayloadEmitContinuation && (((PayloadEmitContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
                    frame = (PayloadEmitContinuation) continuation;
                    frame.label -= Integer.MIN_VALUE;
                } else {
                    frame = new PayloadEmitContinuation(this, continuation);
                }
                ResultKt.throwOnFailure(frame.result);
                if (frame.label == 0) {
                    // No stored json means no payload; malformed json makes decodeFromString throw
                    // out of emit.
                    String json = ((Preferences) value).get(KioskPayloadStore.PAYLOAD_KEY);
                    KioskPayload payload = json == null ? null : Json.Default.decodeFromString(KioskPayload.Companion.serializer(), json);
                    frame.label = 1;
                    if (this.downstream.emit(payload, frame) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return CoroutineSingletons.COROUTINE_SUSPENDED;
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}

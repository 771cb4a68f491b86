package app.enrollment;

import kotlin.coroutines.Continuation;

import welrorix.agent.KioskPayload;

/**
 * Keeps the kiosk payload; a null payload removes it.
 */
public interface KioskPayloadRepository {
    Object savePayload(KioskPayload payload, Continuation completion);
}

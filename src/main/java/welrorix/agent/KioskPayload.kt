package welrorix.agent

import kotlinx.serialization.Serializable

/**
 * The kiosk setup kept in the mdm_kiosk store: the packages allowed in lock task besides the
 * kiosk home, and the lock-task feature flags (DevicePolicyManager.LOCK_TASK_FEATURE_*).
 */
@Serializable
data class KioskPayload(
    val packages: List<String> = emptyList(),
    val lockTaskFeatures: Int = 0,
)

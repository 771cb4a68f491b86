package welrorix.agent

import com.welrorix.proto.KioskThemeDto
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * The kiosk setup kept in the mdm_kiosk store: the packages allowed in lock task besides the
 * kiosk home, and the lock-task feature flags (DevicePolicyManager.LOCK_TASK_FEATURE_*). The kiosk
 * launcher shows those packages in the theme's colours and leaves kiosk on the exit PIN (none: no
 * way out on the device, only kiosk.disable).
 */
@Serializable
data class KioskPayload(
    val packages: List<String> = emptyList(),
    val lockTaskFeatures: Int = 0,
    @Serializable(with = KioskThemeSerializer::class) val theme: KioskThemeDto? = null,
    val exitPin: String? = null,
)

/** The theme's serializer from com.welrorix.proto, for the plugin, which takes a Kotlin one. */
@Suppress("UNCHECKED_CAST")
internal object KioskThemeSerializer : KSerializer<KioskThemeDto> by (KioskThemeDto.Companion.serializer() as KSerializer<KioskThemeDto>)

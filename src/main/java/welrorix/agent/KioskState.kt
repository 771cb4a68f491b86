package welrorix.agent

import com.welrorix.proto.KioskThemeDto
import launcher.LauncherEntry

/**
 * What the kiosk launcher shows for one stored payload: the payload's apps that can be launched,
 * in its order, the theme, and the PIN that leaves kiosk (null: no exit row).
 */
data class KioskState(
    val entries: List<LauncherEntry>,
    val theme: KioskThemeDto?,
    val exitPin: String?,
)

package app.common

/** The command types the agent runs only as device owner (see README, "Commands"). */
object OwnerCapabilities {
    val values = listOf(
        "device.lockscreenMessage", "device.passcodeReset", "device.powerMode", "device.lock", "device.mute",
        "policy.apply", "apps.install", "apps.uninstall", "kiosk.enable", "kiosk.disable",
    )
}

package app.common

/** The command types the agent runs on any device (see README, "Commands"). */
object BaseCapabilities {
    val values = listOf(
        "device.ping", "device.ring", "device.ringStop", "device.alert", "device.locate",
        "apps.scan", "apps.icons", "apps.launch",
        "kids.pair", "kids.sync", "kids.locationMode",
    )
}

package launcher

/** One app on the kiosk launcher: its package and the label it is shown under. */
data class LauncherEntry(val packageName: String, val label: String)

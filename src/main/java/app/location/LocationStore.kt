package app.location

/** The graph's name for the device state source. */
typealias LocationStore = app.device.DeviceState

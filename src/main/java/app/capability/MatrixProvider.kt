package app.capability

/** The check-in loop's name for the capability matrix builder. */
typealias MatrixProvider = app.status.DeviceStatusCollector

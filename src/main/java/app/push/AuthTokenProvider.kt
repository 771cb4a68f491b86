package app.push

/** The check-in loop's name for the hardware id source. */
typealias AuthTokenProvider = app.inventory.Collector

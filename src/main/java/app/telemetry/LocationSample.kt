package app.telemetry

/** The check-in loop's name for the telemetry source. */
typealias LocationSample = app.deviceinfo.IdentityProvider

package app.deviceinfo

/** The graph's name for the agent's event log. */
typealias EventLog = app.telemetry.EventLog

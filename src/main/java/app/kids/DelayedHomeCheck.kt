package app.kids

/** The setup's delayed HOME check is [ActivityTask] mode 0 under the name the home screen posts it by. */
typealias DelayedHomeCheck = ActivityTask

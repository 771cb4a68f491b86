package app.checkin2

import app.enrollment.DeviceIdentity

/** The device secret the server gave at enrolment (the check-in's bearer token); null before it. */
suspend fun DeviceIdentity.getSavedToken(): String? = readIdentity()

package app.deviceinfo

import com.welrorix.agent.MdmApplication
import com.welrorix.proto.LocationDto
import kids.location.KidsLocationTracker

/** The last location fix the kids location tracker holds, for the check-in's telemetry; null while there is none. */
class DynamicInfoCollector(private val app: MdmApplication, private val tracker: KidsLocationTracker) {
    fun collect(): LocationDto? =
        tracker.lastFix?.let { LocationDto(31, it.lat, it.lng, it.accuracy, it.provider, it.time) }
}

package app.deviceinfo

import com.welrorix.agent.MdmApplication
import com.welrorix.proto.LocationDto
import kids.location.KidsLocationTracker

/** The last location the kids tracker took, for the check-in's telemetry; null before the first fix. */
class DynamicInfoCollector(private val app: MdmApplication, private val tracker: KidsLocationTracker) {
    fun collect(): LocationDto? =
        tracker.lastFix?.let { LocationDto(31, it.lat, it.lng, it.accuracy, it.provider, it.time) }
}

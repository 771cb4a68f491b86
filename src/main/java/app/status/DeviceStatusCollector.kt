package app.status

import android.os.Build
import app.codes.CodeHolder
import app.features.FeatureCollector
import app.tier.RemoteTierDetector
import model.DeviceInfo
import welrorix.agent.AgentInfo
import welrorix.agent.Capabilities
import welrorix.agent.CapabilityMatrix
import welrorix.agent.OemCapability

/**
 * Builds the capability matrix the agent sends at enrolment and at each check-in: the agent, the
 * device, and what the server may ask of it. The command types are the base ones ([dispatchers])
 * and, as device owner, the owner-only ones ([deviceOwnerRestrictions]); app commands ("apps.*")
 * go under app management, the others under device. Policies are the features that can be
 * switched on this device.
 */
class DeviceStatusCollector(
    private val packageName: String,
    private val isDeviceOwner: Boolean,
    private val featureCollector: FeatureCollector,
    private val detector: RemoteTierDetector,
    private val statusStore: CodeHolder,
    private val deviceOwnerRestrictions: List<String>,
    private val dispatchers: List<String>,
) {
    fun build(deviceId: String): CapabilityMatrix {
        val device = DeviceInfo(63, deviceId, Build.VERSION.SDK_INT, Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL, isDeviceOwner)
        val (apps, other) = (dispatchers + deviceOwnerRestrictions).partition { it.startsWith("apps.") }
        val policy = featureCollector.collectFeatures().keys.map { it.toString() }
        // The OEM adapter the graph picked, by its code: 1 is Samsung Knox, any other the generic one.
        val oem = if (statusStore.value == 1) OemCapability("samsung", 3, true) else OemCapability()
        return CapabilityMatrix(AgentInfo(packageName), device, Capabilities(policy, apps, other, detector.detect(), oem))
    }
}

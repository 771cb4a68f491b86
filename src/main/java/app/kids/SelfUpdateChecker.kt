package app.kids

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.os.Build
import android.util.Log
import app.install.InstallManager
import app.install.InstallRequest
import com.welrorix.agent.MdmApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Looks for a newer build of the app on the family server. A device owner installs it silently;
 * otherwise it is kept as [available] for the kids home screen to offer.
 */
class SelfUpdateChecker(
    @JvmField val app: MdmApplication,
    @JvmField val client: DeviceApiClient,
    @JvmField val installer: InstallManager,
) {
    /** The newer build found by the last check, or null. */
    @Volatile
    @JvmField
    var available: UpdateInfo? = null

    suspend fun check() {
        val info = withContext(Dispatchers.IO) { client.latestUpdate() }
        available = info?.takeIf { it.versionCode > installedVersionCode() }
        val update = available ?: return
        val dpm = app.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        if (!dpm.isDeviceOwnerApp(app.packageName)) return
        val result = installer.install(
            InstallRequest(client.resolveUrl(update.url), null, app.packageName, update.versionCode, update.sha256, false, emptyList<Any>()),
        )
        Log.i("SelfUpdate", "update ${update.version}: $result")
    }

    private fun installedVersionCode(): Long {
        val info = app.packageManager.getPackageInfo(app.packageName, 0)
        return if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else @Suppress("DEPRECATION") info.versionCode.toLong()
    }
}

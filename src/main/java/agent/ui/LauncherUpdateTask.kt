/*
 * Drives a launcher update from the UI. It runs installUpdateTask on the IO dispatcher, closes the
 * progress dialog, clears restartPending, and reports any failure with a toast and a redraw. When
 * a file comes back, it checks the install-unknown-apps permission. It then either opens that
 * settings screen or launches the package installer through a FileProvider URI, leaving lock task
 * mode first in both cases.
 */
package agent.ui

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.content.FileProvider
import app.kids.UpdateInfo
import com.welrorix.agent.KidsHomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

    internal suspend fun launcherUpdateTask(
        activity: KidsHomeActivity,
        force: Boolean, info: UpdateInfo,
        bar: ProgressBar,
        progress: androidx.appcompat.app.AlertDialog
    ) {
        val file = withContext(Dispatchers.IO) {
            installUpdateTask(force, activity, info, bar)
        }
        // Dismiss is wrapped so an exception from it cannot stop the rest of this method.
        runCatching { progress.dismiss() }
        activity.restartPending = false
        file.onFailure { err ->
            Log.w("KidsHome", "launcher update failed", err)
            Toast.makeText(
                activity,
                err.message ?: "Не удалось обновить",
                Toast.LENGTH_LONG,
            ).show()
            activity.updateUi(activity.currentState())
        }
        // Returns both after a failure and after a successful forced install, whose Result holds
        // null.
        val apk = file.getOrNull() ?: return
        // Below API 26 there is no per-app install permission, so can is true there.
        val can = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
            activity.packageManager.canRequestPackageInstalls()
        if (!can) {
            Toast.makeText(
                activity,
                "Разрешите установку из этого приложения и нажмите «Обновить» ещё раз",
                Toast.LENGTH_LONG,
            ).show()
            // Errors from leaving lock task mode are ignored so the settings screen is still
            // requested.
            runCatching { activity.stopLockTask() }
            runCatching {
                activity.startActivity(
                    Intent(
                        Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:${activity.packageName}"),
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                )
            }
            return
        }
        // The authority must match a provider declared as the package name plus ".files",
        // otherwise getUriForFile throws outside any runCatching.
        val uri = FileProvider.getUriForFile(
            activity,
            "${activity.packageName}.files",
            apk,
        )
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Lock task mode is left before the installer starts, and any failure to leave it is
        // ignored.
        runCatching { activity.stopLockTask() }
        runCatching { activity.startActivity(intent) }.fold(
            onSuccess = { },
            onFailure = {
                Log.w("KidsHome", "installer launch failed", it)
                Toast.makeText(
                    activity,
                    "Не удалось открыть установщик: ${it.message}",
                    Toast.LENGTH_LONG,
                ).show()
            },
        )
    }

/*
 * Gets a launcher update in one of two ways. Without force it downloads the update as a file for
 * the caller to install. With force it installs in place through kidsRepository. Any thrown error
 * becomes a failed Result.
 */
package agent.ui

import android.widget.ProgressBar
import app.install.Failure
import app.install.InstallRequest
import app.install.Skipped
import app.install.Success
import app.kids.UpdateInfo
import com.welrorix.agent.KidsHomeActivity
import java.io.File

    internal suspend fun installUpdateTask(force: Boolean, activity: KidsHomeActivity, info: UpdateInfo, bar: ProgressBar): Result<File?> =
        runCatching {
            if (!force) {
                activity.getKidsApi().downloadUpdate(info, PinCallback(activity, bar,1))
            } else {
                val installManager = activity.kidsRepository
                val result =
                    installManager.install(
                        InstallRequest(
                            activity.getKidsApi().resolveUrl(info.url), null,
                            activity.packageName,
                            info.versionCode,
                            info.sha256,
                            false, emptyList<Any>(),
                        ),
                    )
                // Skipped and Failure each throw with their reason, which runCatching turns into a
                // failed Result.
                when (result) {
                    Success -> Unit
                    is Skipped -> error(result.reason)
                    is Failure -> error(result.reason)
                }
                // A forced install yields no file, so the caller has nothing to hand to the system
                // installer.
                null
            }
        }

package app.install

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageInstaller
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.atomic.AtomicInteger

/**
 * Installs and removes packages through the package installer. An install brings its parts onto
 * disk, checks each against its sha256, writes them all into one installer session and commits it
 * with a PendingIntent to InstallResultReceiver, then awaits the session's result from [repository].
 */
class InstallManager(
    @JvmField val context: Context,
    @JvmField val repository: InstallRepository,
    @JvmField val client: OkHttpClient,
) {

    /**
     * A part with a url is downloaded into the cache (DownloadApkCoroutine); one with a local path is
     * read where it lies. A request without parts is one part: its own url, localPath and sha256.
     * Any failure deletes what was downloaded and is thrown.
     */
    suspend fun fetchApks(request: InstallRequest): List<FetchedApk> {
        @Suppress("UNCHECKED_CAST")
        val parts = (request.parts as List<ApkPart>)
            .ifEmpty { listOf(ApkPart(request.url, request.localPath, request.sha256)) }
        val files = ArrayList<FetchedApk>()
        try {
            for (part in parts) {
                val apk = when {
                    part.url != null -> FetchedApk(download(part.url), true)
                    part.localPath != null -> FetchedApk(File(part.localPath), false)
                    else -> error("no url or localPath for ${request.packageName}")
                }
                files += apk
                val expected = part.sha256 ?: continue
                val actual = sha256Of(apk.file)
                check(actual.equals(expected, ignoreCase = true)) {
                    "sha256 mismatch for ${part.url ?: part.localPath}: expected $expected, got $actual"
                }
            }
        } catch (t: Throwable) {
            discard(files)
            throw t
        }
        return files
    }

    /**
     * Skipped when the package is already installed at the requested version or a later one;
     * otherwise the installer's result, or a Failure without status when the parts could not be
     * fetched or written. A successful install with runAfterInstall starts the app.
     */
    suspend fun install(request: InstallRequest): InstallOutcome {
        val installed = installedVersion(request.packageName)
        val wanted = request.versionCode
        if (installed != null && wanted != null && installed >= wanted) {
            return Skipped("${request.packageName} $installed is installed, $wanted requested")
        }
        val files = try {
            fetchApks(request)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return Failure(null, e.message ?: e.toString())
        }
        val installer = context.packageManager.packageInstaller
        var sessionId = -1
        try {
            val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
            params.setAppPackageName(request.packageName)
            sessionId = installer.createSession(params)
            installer.openSession(sessionId).use { session ->
                files.forEachIndexed { index, apk ->
                    session.openWrite("part$index.apk", 0, apk.file.length()).use { out ->
                        apk.file.inputStream().use { it.copyTo(out) }
                        session.fsync(out)
                    }
                }
                session.commit(statusReceiver(sessionId))
            }
        } catch (e: Exception) {
            if (sessionId != -1) {
                installer.abandonSession(sessionId)
            }
            return Failure(null, e.message ?: e.toString())
        } finally {
            discard(files)
        }
        val outcome = repository.process(sessionId)
        // runAfterInstall: the installed app is started, as apps.launch starts one.
        if (outcome === Success && request.runAfterInstall) {
            context.packageManager.getLaunchIntentForPackage(request.packageName)
                ?.let { context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
        }
        return outcome
    }

    /** Asks the package installer to remove [packageName] and awaits its answer. */
    suspend fun uninstall(packageName: String): InstallOutcome {
        // Uninstalls have no session; a negative id of their own keeps them apart from sessions
        // and from the receiver's -1 for a broadcast without one.
        val requestId = uninstallIds.getAndDecrement()
        context.packageManager.packageInstaller.uninstall(packageName, statusReceiver(requestId))
        return repository.process(requestId)
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun download(url: String): File =
        withContext(Dispatchers.IO, DownloadApkCoroutine(this, url, null) as suspend CoroutineScope.() -> File)

    private fun statusReceiver(id: Int): IntentSender {
        val intent = Intent(ACTION_INSTALL_RESULT).setPackage(context.packageName).putExtra(EXTRA_SESSION_ID, id)
        // The installer fills the status into the intent, so it must stay mutable.
        val mutable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or mutable).intentSender
    }

    private fun installedVersion(packageName: String): Long? =
        try {
            PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(packageName, 0))
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }

    private fun sha256Of(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                digest.update(buffer, 0, n)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    private fun discard(files: List<FetchedApk>) {
        for (apk in files) {
            if (apk.downloaded) {
                apk.file.delete()
            }
        }
    }

    companion object {
        const val ACTION_INSTALL_RESULT = "com.welrorix.INSTALL_RESULT"
        const val EXTRA_SESSION_ID = "com.welrorix.extra.SESSION_ID"
        private val uninstallIds = AtomicInteger(-2)
    }
}

/*
 * Drives apps.install and apps.uninstall through CommandDispatcher under Robolectric, with
 * MdmServerStub serving the APK bytes over HTTP. RecordingSession replaces the installer session:
 * it copies each written part and makes commit only record the status IntentSender. run starts the
 * dispatch in a coroutine and polls until such a sender appears. answer then fires it, checks the
 * broadcast that results and hands it to InstallResultReceiver, so the waiting command can finish.
 * The answered set keeps a commit from being answered twice when one test runs several commands.
 */
package app.install

import agent.ui.AppComponent
import com.welrorix.agent.MdmApplication
import com.welrorix.agent.install.InstallResultReceiver
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.content.pm.PackageInfo
import android.content.pm.PackageInstaller
import app.command.InventoryCommandHandler
import app.dispatch.CommandDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.KSerializer
import mdm.MdmServerStub
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowPackageInstaller
import welrorix.agent.CommandEnvelope
import welrorix.agent.CommandResult
import welrorix.agent.CommandStatus
import welrorix.agent.JsonHolder
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FilterOutputStream
import java.io.OutputStream
import java.security.MessageDigest
import java.time.Instant

/**
 * An installer session as on a device: it keeps what each part wrote, and its commit waits for the
 * installer's status (Robolectric's own commit reports success at once, without EXTRA_STATUS).
 */
@Implements(PackageInstaller.Session::class)
class RecordingSession : ShadowPackageInstaller.ShadowSession() {
    /**
     * Keyed by part name in write order, so the parts can be read back in the order they were
     * written.
     */
    val written = linkedMapOf<String, ByteArrayOutputStream>()
    /**
     * Set only by commit, so null means the session was never committed.
     */
    var statusReceiver: IntentSender? = null

    @Implementation
    override fun openWrite(name: String, offsetBytes: Long, lengthBytes: Long): OutputStream {
        // Every byte goes to the copy and also, through out, to the session the parent shadow
        // opened.
        val copy = ByteArrayOutputStream().also { written[name] = it }
        return object : FilterOutputStream(super.openWrite(name, offsetBytes, lengthBytes)) {
            /**
             * Only the single-byte write is overridden. FilterOutputStream routes its array writes
             * through this method, so bulk writes are copied too.
             */
            override fun write(b: Int) {
                copy.write(b)
                out.write(b)
            }
        }
    }

    @Implementation
    override fun commit(statusReceiver: IntentSender) {
        this.statusReceiver = statusReceiver
    }
}

/** apps.install and apps.uninstall through CommandDispatcher, against the stand-in and the package installer. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingSession::class])
class InstallCommandTest {
    private val app = RuntimeEnvironment.getApplication() as MdmApplication
    private val installer = app.packageManager.packageInstaller
    private val server = MdmServerStub("127.0.0.2", "enrol")
    private val repository = (app.generatedComponent() as AppComponent).locationGate.get()
    /**
     * Both handlers share one InstallManager instance.
     */
    private val dispatcher = InstallManager(app, repository, OkHttpClient()).let {
        CommandDispatcher(listOf(InventoryCommandHandler(it, 0), InventoryCommandHandler(it, 1)))
    }
    /**
     * committed skips these senders, so a later run in the same test never answers an earlier
     * session's commit again.
     */
    private val answered = mutableSetOf<IntentSender>()
    /**
     * Two fixed byte patterns of different sizes, so their digests differ and each part can be
     * told apart.
     */
    private val apk = ByteArray(20_000) { (it * 31 + 7).toByte() }
    private val split = ByteArray(3_000) { (it * 17 + 3).toByte() }

    @After
    fun stop() = server.stop()

    /**
     * Gives lowercase hex. One test sends it upper-cased, and that install still succeeds, so the
     * agent compares digests without regard to case.
     */
    private fun sha(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

    /**
     * openSession returns the framework Session. Shadow.extract reaches the RecordingSession
     * behind it.
     */
    private fun session(id: Int) = Shadow.extract<RecordingSession>(installer.openSession(id))

    /**
     * The first committed session whose sender is not yet answered, or null while the command is
     * still downloading or has not committed.
     */
    private fun committed(): IntentSender? =
        installer.allSessions.mapNotNull { session(it.sessionId).statusReceiver }.firstOrNull { it !in answered }

    /**
     * Temporary install downloads in the cache directory. The tests expect none to be left once a
     * command ends.
     */
    private fun downloads() = app.cacheDir.listFiles { f -> f.name.startsWith("mdm-install-") }!!.toList()

    /** Runs the command; once it waits on the installer ([sender] is there) the installer answers. */
    private fun run(type: String, payload: String, sender: () -> IntentSender?, status: Int = 0, message: String? = null): CommandResult =
        runBlocking {
            @Suppress("UNCHECKED_CAST")
            val ser = CommandEnvelope.Companion.serializer() as KSerializer<CommandEnvelope>
            // The type and the payload text are spliced into the envelope as they are, so payload
            // must be valid JSON.
            val command = JsonHolder.json.decodeFromString(ser, """{"commandId":"c1","issuedAt":"${Instant.now()}","type":"$type","payload":$payload}""")
            // The dispatch coroutine shares runBlocking's event loop with the polling loop. It can
            // only make progress while the loop suspends in delay.
            val result = async { dispatcher.dispatch(command) }
            // Twenty seconds bound the whole run. A command that never commits or never finishes
            // fails with a timeout instead of hanging.
            withTimeout(20_000) {
                // If the command ends without committing, as on a digest mismatch or an installed
                // version, the loop stops and nothing is answered.
                while (!result.isCompleted) {
                    val s = sender()
                    if (s != null) {
                        answer(s, status, message)
                        // At most one sender is answered per run. After that the loop only waits
                        // for the result.
                        break
                    }
                    delay(10)
                }
                result.await()
            }
        }

    /**
     * The installer sends the status into the agent's PendingIntent as a device does, and the
     * broadcast reaches InstallResultReceiver, which hands it to the session it names.
     */
    private fun answer(sender: IntentSender, status: Int, message: String?) {
        // Marked before sending, so committed can never return this sender again.
        answered += sender
        // Status 0, the default of run, is PackageInstaller.STATUS_SUCCESS.
        sender.sendIntent(app, 0, Intent().putExtra(PackageInstaller.EXTRA_STATUS, status).putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, message), null, null)
        // The broadcast is taken from Robolectric's record of sent intents and then delivered by
        // hand below.
        val sent = shadowOf(app).broadcastIntents.last()
        // The result must use the agent's own action and be limited to the agent's package.
        assertEquals("com.welrorix.INSTALL_RESULT", sent.action)
        assertEquals(app.packageName, sent.`package`)
        InstallResultReceiver().onReceive(app, sent)
    }

    @Test
    fun installDownloadsTheApkCommitsASessionAndReportsTheInstallersAnswerThenRunsTheAppIfAsked() {
        server.files["reader.apk"] = apk
        val main = ComponentName("com.example.reader", "com.example.reader.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(main)
        shadowOf(app.packageManager).addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        fun payload(runAfter: Boolean) = """{"packageName":"com.example.reader","url":"${server.fileUrl("reader.apk")}","sha256":"${sha(apk).uppercase()}","runAfterInstall":$runAfter}"""

        // Succeeds with the upper-cased digest and without runAfterInstall.
        assertEquals(CommandStatus.DONE, run("apps.install", payload(false), ::committed).status)
        // single() also proves that only one session was opened.
        val first = installer.allSessions.single().sessionId
        // The session got exactly the bytes the server served.
        assertArrayEquals(apk, session(first).written.values.single().toByteArray())
        // The downloaded file is deleted once the install has finished.
        assertEquals(emptyList<File>(), downloads())
        assertNull(shadowOf(app).nextStartedActivity)

        // The installer's status message becomes the result's detail. Although runAfterInstall is
        // true, nothing is launched after the failure.
        val failed = run("apps.install", payload(true), ::committed, PackageInstaller.STATUS_FAILURE_INVALID, "INSTALL_FAILED_INVALID_APK: no manifest")
        assertEquals(CommandStatus.FAILED, failed.status)
        assertEquals("INSTALL_FAILED_INVALID_APK: no manifest", failed.detail)
        // Each run opens its own session, so the failed attempt is the second one.
        assertEquals(2, installer.allSessions.size)
        assertNull(shadowOf(app).nextStartedActivity)

        assertEquals(CommandStatus.DONE, run("apps.install", payload(true), ::committed).status)
        // After a successful install with runAfterInstall, the launcher activity registered above
        // is started.
        assertEquals(main, shadowOf(app).nextStartedActivity.component)
    }

    @Test
    fun aWrongSha256FailsAndAnInstalledVersionSkipsBeforeAnySession() {
        server.files["reader.apk"] = apk
        // The server serves the apk bytes but the digest sent is the split's, so the check fails.
        val wrong = run("apps.install", """{"packageName":"com.example.reader","url":"${server.fileUrl("reader.apk")}","sha256":"${sha(split)}"}""", ::committed)
        assertEquals(CommandStatus.FAILED, wrong.status)
        // The detail doubles as the assertion message, so a failure shows the whole text.
        assertTrue(wrong.detail, wrong.detail!!.startsWith("sha256 mismatch for ${server.fileUrl("reader.apk")}"))
        // The download that failed the check is deleted as well.
        assertEquals(emptyList<File>(), downloads())

        // The installed version 7 equals the requested versionCode 7, so the command ends DONE
        // without opening any session.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.reader"; longVersionCode = 7 })
        val skipped = run("apps.install", """{"packageName":"com.example.reader","versionCode":7,"url":"${server.fileUrl("reader.apk")}"}""", ::committed)
        assertEquals(CommandStatus.DONE, skipped.status)
        assertEquals("com.example.reader 7 is installed, 7 requested", skipped.detail)
        assertEquals(0, installer.allSessions.size)
    }

    @Test
    fun aTwoPartInstallWritesBothPartsIntoOneSession() {
        server.files["base.apk"] = apk
        // The second part is a file already on the device, read through localPath.
        val local = File(app.filesDir, "split.apk").apply { writeBytes(split) }
        val parts = """[{"url":"${server.fileUrl("base.apk")}","sha256":"${sha(apk)}"},{"localPath":"$local","sha256":"${sha(split)}"}]"""

        assertEquals(CommandStatus.DONE, run("apps.install", """{"packageName":"com.example.reader","parts":$parts}""", ::committed).status)
        val written = session(installer.allSessions.single().sessionId).written.values.map { sha(it.toByteArray()) }
        // Both parts land in one session, base first, in payload order.
        assertEquals(listOf(sha(apk), sha(split)), written)
        // A localPath part is left in place after the install.
        assertTrue(local.exists())
    }

    @Test
    fun uninstallAsksThePackageInstallerToRemoveThePackage() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.reader" })
        // Robolectric keeps the status receiver of the uninstall request, and run answers it with
        // success.
        val removal = { shadowOf(installer).getLastUninstalledStatusReceiver("com.example.reader") }

        assertEquals(CommandStatus.DONE, run("apps.uninstall", """{"packageName":"com.example.reader"}""", removal).status)
    }
}

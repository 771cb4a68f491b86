/*
 * Exercises KidsCameraActivity and KidsVoiceActivity against Robolectric's camera2, ImageReader
 * and MediaRecorder shadows, and sends a voice quiz answer to a FamilyServerStub. The camera test
 * registers a back camera through reflection, waits for the capture session, taps the shutter
 * label and posts one frame into the ImageReader surface. The JpegPlanes shadow fills that image's
 * planes with the fixed bytes in JPEG, so the saved file can be compared byte for byte. The voice
 * and quiz tests check the "path" extra handed back as the activity result; the quiz test feeds a
 * recording result back and polls the stub.
 */
package com.welrorix.agent.kids

import agent.ui.AppComponent
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.params.StreamConfigurationMap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.kids.PairWithCode
import com.welrorix.agent.MdmApplication
import family.FamilyServerStub
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowImageReader
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.ByteBuffer

/** The camera and voice screens with Robolectric's camera2 and media shadows, and a voice quiz answer reaching the family stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MdmApplication::class, shadows = [KidsCameraVoiceTest.JpegPlanes::class])
class KidsCameraVoiceTest {
    /** Robolectric's ImageReader images have no planes; this one gives each image the JPEG bytes below. */
    @Implements(className = "android.media.ImageReader\$SurfaceImage", isInAndroidSdk = false)
    class JpegPlanes : ShadowImageReader.ShadowSurfaceImage() {
        /**
         * Replaces plane creation. It reaches the private SurfacePlane class by name, takes its
         * only four-argument constructor, and fills an array of numPlanes planes. Each plane gets
         * its own ByteBuffer wrapping JPEG, so reading one plane does not move another's position.
         */
        @Implementation
        protected fun nativeCreatePlanes(numPlanes: Int, readerFormat: Int, readerUsage: Long): Any {
            val plane = Class.forName("android.media.ImageReader\$SurfaceImage\$SurfacePlane")
            val make = plane.declaredConstructors.single { it.parameterCount == 4 }.apply { isAccessible = true }
            val planes = java.lang.reflect.Array.newInstance(plane, numPlanes)
            for (i in 0 until numPlanes) java.lang.reflect.Array.set(planes, i, make.newInstance(image, 0, 0, ByteBuffer.wrap(JPEG)))
            return planes
        }

        /**
         * Robolectric injects the SurfaceImage being shadowed here; it becomes the first
         * constructor argument of every plane.
         */
        @org.robolectric.annotation.RealObject
        lateinit var image: Any

        companion object {
            /**
             * The exact bytes every plane carries and that the saved photo must equal.
             */
            val JPEG = byteArrayOf(-1, -40, 1, 2, 3, -1, -39)
        }
    }

    private val app = RuntimeEnvironment.getApplication() as MdmApplication

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Up to 500 rounds of idling, checking and a 10 ms sleep, after which it throws naming what
     * never happened.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(500) {
            idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("no $what")
    }

    /**
     * Flattens the decor view depth-first, groups included, and clicks the first TextView with
     * exactly this text. Buttons count as TextViews; no match throws NoSuchElementException.
     */
    private fun tap(a: Activity, text: String) {
        fun views(v: View): List<View> = if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)
        views(a.window.decorView).filterIsInstance<TextView>().first { it.text.toString() == text }.performClick()
        idle()
    }

    /** A back camera whose JPEG sizes are 640x480, 1280x960 and 4000x3000. */
    private fun addCamera() {
        // StreamConfiguration and StreamConfigurationDuration are hidden classes, so they are
        // reached by name.
        val config = Class.forName("android.hardware.camera2.params.StreamConfiguration")
        val duration = Class.forName("android.hardware.camera2.params.StreamConfigurationDuration")
        val blob = 0x21
        // Builds one output configuration per size, all with format blob, giving three JPEG sizes.
        val sizes = listOf(640 to 480, 1280 to 960, 4000 to 3000).map { (w, h) -> config.getConstructor(Int::class.java, Int::class.java, Int::class.java, Boolean::class.java).newInstance(blob, w, h, false) }
        val configs = java.lang.reflect.Array.newInstance(config, sizes.size).also { a -> sizes.forEachIndexed { i, s -> java.lang.reflect.Array.set(a, i, s) } }
        val none = java.lang.reflect.Array.newInstance(duration, 0)
        // Picks the 19-parameter constructor and passes the three configurations, empty duration
        // arrays, nulls and two false flags. The arity depends on the SDK level Robolectric runs.
        val make = StreamConfigurationMap::class.java.constructors.single { it.parameterCount == 19 }
        val map = make.newInstance(configs, none, none, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, false) as StreamConfigurationMap
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        Shadow.extract<ShadowCameraCharacteristics>(characteristics).apply {
            set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
            set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
            set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map)
        }
        // The map and back-facing lens go into characteristics registered as camera "0".
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
    }

    @Test
    fun theCameraWithPermissionTakesAPhotoIntoAFileAndReturnsItsPath() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        addCamera()
        // Created without starting, so the preview has a SurfaceTexture before the activity goes
        // on to start, resume and become visible.
        val controller = Robolectric.buildActivity(KidsCameraActivity::class.java).create()
        val camera = controller.get()
        camera.preview.setSurfaceTexture(SurfaceTexture(0))
        controller.start().resume().visible()
        waitFor("the capture session") { camera.captureSession != null }
        // Of the widths 640, 1280 and 4000, the activity must pick 1280 for its reader.
        assertEquals(1280, camera.imageReader.width)
        tap(camera, "Сфотографировать")
        // What the sensor would do for the capture: a frame lands in the ImageReader's surface.
        val surface = camera.imageReader.surface
        // Robolectric turns the posted buffer into an ImageReader image whose planes come from
        // JpegPlanes.
        surface.unlockCanvasAndPost(surface.lockCanvas(null))
        waitFor("the result") { camera.isFinishing }
        val result = shadowOf(camera)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The returned path must lie directly in cacheDir and hold exactly the JPEG bytes.
        val photo = File(result.resultIntent.getStringExtra("path")!!)
        assertEquals(app.cacheDir.absolutePath, photo.parentFile!!.absolutePath)
        assertArrayEquals(JpegPlanes.JPEG, photo.readBytes())
    }

    @Test
    fun theCameraRefusedSaysItNeedsTheCameraAndCloses() {
        // Without a granted permission, setup must request CAMERA and nothing else.
        val camera = Robolectric.buildActivity(KidsCameraActivity::class.java).setup().get()
        val asked = shadowOf(camera).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        // Feeds a denial back for the same request code and permissions.
        camera.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        assertEquals("Нужна камера", ShadowToast.getTextOfLatestToast())
        assertTrue(camera.isFinishing)
    }

    @Test
    fun theVoiceScreenRecordsAndReturnsTheRecordingsPath() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // With RECORD_AUDIO granted, recording must already be running after setup, writing to
        // voice.file.
        val voice = Robolectric.buildActivity(KidsVoiceActivity::class.java, Intent().putExtra("title", "Кто сидел на окне?")).setup().get()
        assertEquals("Идёт запись… Говори!", voice.status.text.toString())
        val recorder = shadowOf(voice.recorder)
        assertEquals(voice.file.absolutePath, recorder.outputPath)
        assertEquals(org.robolectric.shadows.ShadowMediaRecorder.STATE_RECORDING, recorder.state)
        // Tapping the done label must finish with RESULT_OK, return the recording's path and
        // release the recorder.
        tap(voice, "Готово")
        assertTrue(voice.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(voice).resultCode)
        assertEquals(voice.file.absolutePath, shadowOf(voice).resultIntent.getStringExtra("path"))
        assertEquals(org.robolectric.shadows.ShadowMediaRecorder.STATE_RELEASED, recorder.state)
        assertEquals(app.cacheDir, voice.file.parentFile)
    }

    @Test
    fun aVoiceQuizAnswerReachesTheFamilyServerWithTheRecording() {
        // The profile lists one quiz question, v1.
        val stub = FamilyServerStub("127.0.0.2", "482913", """{"childId":"c42","coins":30,"games":[{"key":"quiz","coinsPerWin":5,"questions":[{"id":"v1"}]}]}""")
        try {
            stub.answers["v1"] = ""
            // The family API URL must be stored before PairWithCode runs, so pairing reaches the
            // stub.
            app.getSharedPreferences("kidscontrol", 0).edit().putString("family_api_url", stub.url()).commit()
            PairWithCode("482913", (app.generatedComponent() as AppComponent).kidsSettings.get()).invoke()
            // A single question in voice mode, so the answer button starts the voice screen
            // instead of taking text.
            val quiz = Robolectric.buildActivity(KidsQuizActivity::class.java, Intent().putExtra("quiz_json",
                """{"passage":"","questions":[{"id":"v1","prompt":"Расскажи стих","mode":"voice"}]}""")).setup().get()
            tap(quiz, "Надиктовать ответ")
            // The quiz starts KidsVoiceActivity for a result and passes the prompt as its title.
            val recorder = shadowOf(quiz).nextStartedActivityForResult
            assertEquals(KidsVoiceActivity::class.java.name, recorder.intent.component!!.className)
            assertEquals("Расскажи стих", recorder.intent.getStringExtra("title"))
            // Rather than running the voice screen, a file with three known bytes is returned as
            // its result.
            val recording = File(app.cacheDir, "voice.m4a").apply { writeBytes(byteArrayOf(7, 8, 9)) }
            shadowOf(quiz).receiveResult(recorder.intent, Activity.RESULT_OK, Intent().putExtra("path", recording.path))
            // Waits both for the upload to land and for the quiz to leave its launching state, so
            // the test ends with no request in flight.
            waitFor("the recording at the family server") { stub.recordings["v1"] != null && !quiz.launching }
            assertArrayEquals(byteArrayOf(7, 8, 9), stub.recordings["v1"])
        } finally {
            stub.stop()
        }
    }
}

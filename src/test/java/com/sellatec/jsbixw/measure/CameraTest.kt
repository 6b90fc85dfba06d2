package com.sellatec.jsbixw.measure

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.hardware.Camera
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.sellatec.jsbixw.App
import com.sellatec.jsbixw.AppDriver
import com.sellatec.jsbixw.R
import com.sellatec.jsbixw.activity.CameraActivity
import com.sellatec.jsbixw.activity.CameraPreviewActivity
import com.sellatec.jsbixw.activity.MainActivity
import com.sellatec.jsbixw.entity.DecibelsRecordModel
import com.sample.app.util.LocationUtils
import com.sellatec.jsbixw.view.camera.CameraView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowCamcorderProfile
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.util.ReflectionHelpers
import server.AppServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LevelRecorder::class, PictureCamera::class, DisplayContext::class, PlaceGeocoder::class])
class CameraTest {

    /** Tab 相机 asks for permissions on the shutter, shoots a photo under the live overlay; saving needs VIP. */
    @Test
    fun photo() {
        val (main, controller) = openCamera(vip = false)
        val camera = controller.get()
        camera.findViewById<View>(R.id.qib_take_photo).performClick()
        Accounts.grantAsked(camera, Manifest.permission.CAMERA)
        val cameraView = camera.findViewById<CameraView>(R.id.cameraView)
        // Robolectric's fake holder never calls its callbacks itself, so the surface is created
        // and sized by hand. Copying to a list lets the view add or drop callbacks while they run.
        shadowOf(cameraView).fakeSurfaceHolder.callbacks.toList().forEach {
            it.surfaceCreated(cameraView.holder); it.surfaceChanged(cameraView.holder, 0, cameraView.width, cameraView.height)
        }
        // 90 is the sensor orientation given to camera 0 in openCamera. The value is read from the
        // camera whose preview started last.
        assertEquals(90, PictureCamera.shown!!.displayOrientation) // the sensor's picture turned upright on the portrait screen
        // The front camera is held by another app: the switch leaves no preview, switching back brings the back camera.
        PictureCamera.busy = true
        // With busy set, open throws, so this switch finds no camera to open.
        camera.findViewById<View>(R.id.qib_switch).performClick()
        // Cleared before the next switch, so opening the back camera succeeds again.
        PictureCamera.busy = false
        camera.findViewById<View>(R.id.qib_switch).performClick()
        // 20*log10(1000) = 60, so max, min and average all read 60.
        LevelRecorder.level = 1000 // 60 dB
        val levels = camera.findViewById<TextView>(R.id.tv_decibelAll)
        assertTrue(AppDriver.waitFor { levels.text == "MAX:60\nMIN:60\nAVG:60" })
        // This switches the shutter to photo mode before the second tap takes the picture.
        RecordListTest.click(camera.findViewById<RecyclerView>(R.id.recycler_type), "照片")
        camera.findViewById<View>(R.id.qib_take_photo).performClick()
        val shown = preview(camera)
        val preview = shown.get()
        val shot = LitePal.findAll(DecibelsRecordModel::class.java).single()
        assertEquals(listOf("photo", 60, 60, 60), listOf(shot.type, shot.min, shot.max, shot.avg))
        BitmapFactory.decodeFile(shot.path).run { assertEquals(30 to 40, width to height) } // the 40x30 frame turned upright

        val save = preview.findViewById<View>(R.id.topbar_right_save_button)
        save.performClick()
        // Without VIP the save opens a screen whose name starts with Vip, and the preview stays
        // open.
        assertTrue(RecordListTest.started(preview).any { it.startsWith("Vip") })
        Accounts.login(vip = true)
        save.performClick()
        assertTrue(AppDriver.waitFor { preview.isFinishing })
        val saved = LitePal.find(DecibelsRecordModel::class.java, shot.id)
        // A saved photo ends up under the app's image folder.
        assertEquals(App.getInstance().imgPath, File(saved.path).parent)
        assertTrue(File(saved.path).exists())
        // Page 1 of the record tab lists photos, newest on top.
        assertEquals(saved.path, RecordListTest.rows(RecordListTest.recordList(main.get(), "photo", 1)).first().path)
        close(main, controller, shown)
    }

    /** Type 视频 records the screen with the level sampled, the preview crops it (ffmpeg) and saves the video record. */
    @Test
    fun video() {
        // Camera, microphone and storage are granted up front, so the shutter goes straight to the
        // screen capture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val (main, controller) = openCamera(vip = true)
        val camera = controller.get()
        Capture.service(camera)
        LevelRecorder.level = 1000 // 60 dB
        camera.findViewById<View>(R.id.qib_take_photo).performClick()
        Capture.grant(camera)
        val levels = camera.findViewById<TextView>(R.id.tv_decibelAll)
        // The level is sampled while the screen is recorded.
        assertTrue(AppDriver.waitFor { levels.text.startsWith("MAX:60") })
        camera.findViewById<View>(R.id.qib_take_photo).performClick()
        val shown = preview(camera)
        val preview = shown.get()
        val video = LitePal.findAll(DecibelsRecordModel::class.java).single()
        assertEquals(listOf("video", 60), listOf(video.type, video.max))
        // The crop runs ffmpeg, so the video view gets up to 20 s to appear.
        assertTrue(AppDriver.waitFor(20000) { preview.findViewById<View>(R.id.video_view).visibility == View.VISIBLE })
        preview.findViewById<View>(R.id.topbar_right_save_button).performClick()
        assertTrue(AppDriver.waitFor { preview.isFinishing })
        val saved = LitePal.find(DecibelsRecordModel::class.java, video.id)
        assertEquals(App.getInstance().videoPath, File(saved.path).parent)
        // This needs ffprobe on the host's path. csv=p=0 prints the stream as "width,height".
        val (width, height) = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=width,height", "-of", "csv=p=0", saved.path)
            .start().inputStream.reader().readText().trim().split(",").map { it.toInt() }
        assertTrue(width == 64 && height in 1 until 96) // the 64x96 recording cropped to the overlay's band
        assertEquals(saved.path, RecordListTest.rows(RecordListTest.recordList(main.get(), "video", 2)).first().path)

        // Back on the camera, the shutter asks for the capture again and a second video is recorded and saved.
        shadowOf(camera).receiveResult(shown.get().intent, Activity.RESULT_OK, null)
        // The preview's result was handed back above as if the user returned, so the shutter
        // starts over and asks for the capture again.
        camera.findViewById<View>(R.id.qib_take_photo).performClick()
        Capture.grant(camera)
        camera.findViewById<View>(R.id.qib_take_photo).performClick()
        val second = preview(camera)
        val videos = LitePal.where("type=?", "video").find(DecibelsRecordModel::class.java)
        assertEquals(2, videos.size)
        assertTrue(File(videos.single { it.id != video.id }.path).exists())

        // The camera's own recorder: a stopped recording is a finished video, and the next one starts its levels afresh.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(10, CamcorderProfile.QUALITY_HIGH,
            MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, 2000000, 30, 640, 480, MediaRecorder.AudioEncoder.AAC, 96000, 44100, 1))
        // The profile added above gives camera 0 a high-quality 640x480, 30 fps setting for the
        // view's own recorder.
        val cameraView = camera.findViewById<CameraView>(R.id.cameraView)
        // Only creation is needed here; the fake holder still calls no callbacks itself.
        shadowOf(cameraView).fakeSurfaceHolder.callbacks.toList().forEach { it.surfaceCreated(cameraView.holder) }
        var max = 0
        cameraView.setOnChangeListener { _, _, top, _ -> max = top }
        cameraView.startRecord()
        // The third listener argument is taken as the max. The 60 dB level from before passes 50.
        assertTrue(AppDriver.waitFor { max >= 50 })
        var recorded: File? = null
        cameraView.stopRecord { recorded = it }
        assertTrue(recorded!!.length() > 0)
        LevelRecorder.level = 10 // 20 dB
        cameraView.startRecord()
        // Level 10 gives 20 dB. A max of at most 20 shows the second recording did not keep the
        // first one's max of 60 or more.
        assertTrue(AppDriver.waitFor { max in 1..20 })
        cameraView.stopRecord { }

        // Leaving the camera while a third video is recorded ends that recording.
        shadowOf(camera).receiveResult(second.get().intent, Activity.RESULT_OK, null)
        camera.findViewById<View>(R.id.qib_take_photo).performClick()
        Capture.grant(camera)
        close(main, controller, shown, second)
        // Only non-empty files count, so a third recording left unfinished on closing would keep
        // this short of 3.
        assertEquals(3, File(camera.externalCacheDir, Environment.DIRECTORY_MOVIES).listFiles()!!.count { it.length() > 0 })
    }

    /** Without location permission a tap on the address asks for it; then the label shows the located place. */
    @Test
    fun location() {
        val (main, controller) = openCamera(vip = false)
        val camera = controller.get()
        shadowOf(camera.getSystemService(LocationManager::class.java))
            .setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { latitude = 31.2; longitude = 121.4 })
        // Any position gets this address. The label is expected to show its feature name without
        // the first character.
        PlaceGeocoder.places = listOf(Address(Locale.CHINA).apply { featureName = "在中山公园" })
        val address = camera.findViewById<TextView>(R.id.tv_addr)
        // Before permission the label shows its prompt and no place.
        assertEquals("点击获取当前位置", address.text)
        address.performClick()
        Accounts.grantAsked(camera, Manifest.permission.ACCESS_FINE_LOCATION)
        assertTrue(AppDriver.waitFor { address.text == "中山公园" })
        // The located latitude is kept exactly, hence a zero tolerance.
        assertEquals(31.2, LocationUtils.latitude, 0.0)
        close(main, controller)
    }

    /** Brings up the preview that [camera] opens. */
    private fun preview(camera: CameraActivity): ActivityController<CameraPreviewActivity> {
        // The preview is started later than the tap, so the test waits for its intent before
        // building it.
        assertTrue(AppDriver.waitFor { shadowOf(camera).peekNextStartedActivity() != null })
        return Robolectric.buildActivity(CameraPreviewActivity::class.java, shadowOf(camera).nextStartedActivity).setup()
    }

    /** Ends the screens as leaving the app does, so they stop recording and take no more events. */
    private fun close(vararg screens: ActivityController<*>) = screens.reversed().forEach { it.pause().stop().destroy() }

    /** Starts the app logged in ([vip] or not) and taps tab 相机; gives the main screen and the camera screen it opened. */
    private fun openCamera(vip: Boolean): Pair<ActivityController<MainActivity>, ActivityController<CameraActivity>> {
        AppServer.start()
        // This gives the app external storage for the files it writes.
        ShadowEnvironment.addExternalDir("sdcard")
        // The login comes before the main screen is built, so that screen starts with the account.
        Accounts.login(vip)
        // Only camera 0 is known. It faces back and its sensor is turned 90 degrees.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Tab 1 starts the camera screen rather than showing a page, so the test waits for that
        // intent and builds it.
        main.get().findViewById<QMUITabSegment>(R.id.tabs).selectTab(1)
        assertTrue(AppDriver.waitFor { shadowOf(main.get()).peekNextStartedActivity() != null })
        return main to Robolectric.buildActivity(CameraActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup()
    }
}

/** The camera: Robolectric's Camera shadow whose shutter gives a 40x30 blue JPEG; it cannot be opened while [busy]. */
@Implements(Camera::class)
class PictureCamera : ShadowCamera() {
    @Implementation
    override fun startPreview() {
        super.startPreview()
        // Kept so a test can check the display orientation the app set.
        shown = this
    }

    /**
     * Only the jpeg callback is called, and at once. The shutter and raw ones never are, and a
     * null jpeg callback throws.
     */
    @Implementation
    override fun takePicture(shutter: Camera.ShutterCallback?, raw: Camera.PictureCallback?, jpeg: Camera.PictureCallback?) {
        val out = ByteArrayOutputStream()
        // 40 wide by 30 tall, so a photo turned upright for the portrait screen comes out 30x40.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            .compress(Bitmap.CompressFormat.JPEG, 90, out)
        jpeg!!.onPictureTaken(out.toByteArray(), null)
    }

    companion object {
        /** The camera whose preview started last. */
        var shown: PictureCamera? = null
        /**
         * Shared by every test in the JVM. A test that sets it clears it again so later opens
         * succeed.
         */
        var busy = false

        /**
         * Robolectric calls static shadow methods only if they are static on the JVM. The
         * methodName maps this one to Camera.open.
         */
        @JvmStatic
        @Implementation(methodName = "open")
        fun openUnlessBusy(cameraId: Int): Camera {
            if (busy) throw RuntimeException("Fail to connect to camera service")
            // When not busy, the stock shadow's open runs, so the app gets the usual shadowed
            // camera.
            return ReflectionHelpers.callStaticMethod(ShadowCamera::class.java, "open", ReflectionHelpers.ClassParameter.from(Int::class.javaPrimitiveType, cameraId))
        }
    }
}

/** The geocoder: gives the places a test sets for any position. */
@Implements(Geocoder::class)
class PlaceGeocoder {
    /**
     * The same list comes back for every position, whatever maxResults asks.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = places

    companion object {
        /**
         * Shared by every test in the JVM. A test sets it before a place is looked up.
         */
        var places = emptyList<Address>()
    }
}

package com.sellatec.jsbixw.measure

import android.app.Activity
import android.app.Notification
import android.content.ComponentName
import android.content.Intent
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.media.MediaRecorder
import android.media.projection.IMediaProjection
import android.os.Binder
import android.os.Bundle
import android.os.Environment
import android.os.SystemClock
import android.view.Display
import com.pribevia.mediaprojection.Params
import com.pribevia.mediaprojection.callback.RecordCallback
import com.pribevia.mediaprojection.helper.ScreenCaptureController
import com.pribevia.mediaprojection.service.MediaProjectionService
import com.sample.app.util.NotificationHelper
import com.sellatec.jsbixw.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowDisplay
import org.robolectric.shadows.ShadowMediaRecorder
import java.io.File
import java.io.IOException
import java.lang.reflect.Proxy

/**
 * The DeviceRecorder shadow replaces LevelRecorder here. It supplies the device failures the
 * second half of the test depends on, and it still reads LevelRecorder.level for the amplitude.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceRecorder::class, DisplayContext::class])
class ScreenCaptureTest {

    /** Bind the service, capture allowed, record into the Movies folder under its notification, amplitude, stop, unbind. */
    @Test
    fun recordScreen() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val service = Capture.service(activity)
        val controller = ScreenCaptureController.getInstance()
        controller.setNotificationFactory { NotificationHelper.getInstance().createSystemNotification().setContentText("rec").build() }
        controller.requestCapture(activity, intArrayOf(320, 480))
        // 10086 must be the same request code that Capture.grant matches. The same grant data is
        // passed on, so the controller gets the projection token directly.
        controller.onActivityResult(10086, Activity.RESULT_OK, Capture.grant(activity), true, true)
        val events = ArrayList<Any>()
        val callback = object : RecordCallback() {
            override fun onFail() { events.add("refused") }
            override fun onStart() { events.add("started") }
            override fun onSaved(file: File) { events.add(file) }
        }
        // With audio on, setAudioSource runs, so getMaxAmplitude returns LevelRecorder.level
        // instead of throwing.
        controller.startRecording(true, callback, Params().apply { ratio = -1 })
        assertEquals("rec", shadowOf(service).lastForegroundNotification.extras.getString(Notification.EXTRA_TEXT))
        LevelRecorder.level = 1000
        assertEquals(1000f, controller.amplitude)
        // The condition is never true, so this always lets 100 ms pass. DeviceRecorder.stop throws
        // while the clock still reads the start time.
        AppDriver.waitFor(100) { false } // frames come in
        controller.stop()
        val movies = File(activity.externalCacheDir, Environment.DIRECTORY_MOVIES)
        // Saved files are mapped to their folder, because the file name changes from run to run.
        assertEquals(listOf("started", movies), events.map { (it as? File)?.parentFile ?: it })
        assertEquals(5f, controller.amplitude) // no recorder

        // Without audio there is no amplitude; a smaller size resizes the recorder's display.
        controller.startRecording(false, callback, Params().apply { width = 240; height = 320 })
        // DeviceRecorder throws without an audio source, and the controller has to turn that into
        // 0.
        assertEquals(0f, controller.amplitude)
        // The recorder's virtual display is found by name and must be the only one with that name.
        val display = activity.getSystemService(DisplayManager::class.java).displays.single { it.name == "MediaRecorder" }
        assertEquals(Point(240, 320), Point().also { display.getRealSize(it) })
        // Stopped before its first frame, then with no folder to write into: each recorder is let go and the next recording starts.
        controller.stop()
        movies.deleteRecursively()
        // A plain file where the Movies folder belongs makes prepare throw IOException, which
        // reaches the callback as onFail.
        movies.createNewFile()
        controller.startRecording(true, callback, Params().apply { ratio = -1 })
        assertEquals("refused", events.last())
        movies.delete()
        // With the file gone, the same call must start again.
        controller.startRecording(true, callback, Params().apply { ratio = -1 })
        assertEquals("started", events.last())
        controller.stop()
        controller.unbind(activity)
        // After unbind there is no service, so even default parameters are refused.
        controller.startRecording(true, callback, Params())
        assertEquals("refused", events.last())
    }
}

/** The system side of screen capture: the bound service and the user's grant of the capture request. */
object Capture {
    /** Creates the projection service and lets the system hand it to whoever binds it. */
    fun service(activity: Activity): MediaProjectionService {
        // The service is created here and not through a bind, so the test holds the same instance
        // whose foreground notification it reads.
        val service = Robolectric.buildService(MediaProjectionService::class.java).create().get()
        // Any bindService to this component is now answered with this service's binder.
        shadowOf(activity.application).setComponentNameAndServiceForBindService(
            ComponentName(activity, MediaProjectionService::class.java), service.onBind(null))
        return service
    }

    /** Answers the capture request [activity] started last as a user who allows it. */
    fun grant(activity: Activity): Intent {
        val ask = Accounts.asked(activity) { it.requestCode == 10086 }
        // The proxy answers every call with a default: true for boolean, 0 for int, null
        // otherwise. Any call on the projection then succeeds.
        val projection = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IMediaProjection::class.java)) { _, m, _ ->
            when (m.returnType) { java.lang.Boolean.TYPE -> true; Integer.TYPE -> 0; else -> null }
        } as IMediaProjection
        // Returning the proxy from queryLocalInterface lets asInterface on this token hand it back
        // directly, with no IPC.
        val token = object : Binder() { override fun queryLocalInterface(descriptor: String) = projection }
        // The token goes under the extra key from which the platform reads the projection binder.
        val data = Intent().putExtras(Bundle().apply { putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token) })
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_OK, data)
        // This waits the full 500 ms so that the activity's handling of the result completes.
        AppDriver.waitFor(500) { false }
        return data
    }
}

/** Robolectric gives an activity a context without a display; a device's activity context has the default one. */
@Implements(className = ShadowContextImpl.CLASS_NAME)
class DisplayContext : ShadowContextImpl() {
    /**
     * Without this, code that asks the activity for its display would get none under Robolectric.
     */
    @Implementation
    fun getDisplay(): Display = ShadowDisplay.getDefaultDisplay()
}

/** A device's recorder: no amplitude without audio, prepare fails without the file's folder, stop fails before the first frame. */
@Implements(MediaRecorder::class)
class DeviceRecorder : ShadowMediaRecorder() {
    private var audio = false
    private var started = 0L

    @Implementation
    override fun setAudioSource(audioSource: Int) {
        super.setAudioSource(audioSource)
        audio = true
    }

    @Implementation
    fun getMaxAmplitude(): Int = if (audio) LevelRecorder.level else throw IllegalStateException()

    @Implementation
    override fun prepare() {
        // A bare file name (parentFile null) fails the same way as a missing folder.
        if (File(outputPath).parentFile?.isDirectory != true) throw IOException("$outputPath: No such file or directory")
        super.prepare()
    }

    @Implementation
    override fun start() {
        super.start()
        started = SystemClock.uptimeMillis()
    }

    @Implementation
    override fun stop() {
        // Robolectric's clock only moves when the test advances it, so a stop straight after start
        // always fails here.
        if (SystemClock.uptimeMillis() == started) throw RuntimeException("stop failed.")
        super.stop()
    }
}

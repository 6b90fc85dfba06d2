package com.sellatec.jsbixw.measure

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.hardware.Camera
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.sellatec.jsbixw.AppDriver
import com.sellatec.jsbixw.R
import com.sellatec.jsbixw.activity.CameraActivity
import com.sellatec.jsbixw.activity.CameraPreviewActivity
import com.sellatec.jsbixw.activity.MainActivity
import com.sellatec.jsbixw.entity.DecibelsRecordModel
import com.sellatec.jsbixw.view.camera.CameraView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLog
import server.AppServer
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LevelRecorder::class, PictureCamera::class])
class CameraTest {

    /** Job 6: tab 相机, permissions asked on the shutter, a photo with the overlay, saved by a VIP. */
    @Test
    fun photo() {
        ShadowLog.stream = System.out
        AppServer.start()
        ShadowEnvironment.addExternalDir("sdcard")
        Accounts.login(vip = true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<QMUITabSegment>(R.id.tabs).selectTab(1)
        assertTrue(AppDriver.waitFor { shadowOf(main).peekNextStartedActivity() != null })
        val camera = AppDriver.next() as CameraActivity
        camera.findViewById<View>(R.id.qib_take_photo).performClick()
        Accounts.grantAsked(camera, Manifest.permission.CAMERA)
        val cameraView = camera.findViewById<CameraView>(R.id.cameraView)
        val holder = cameraView.holder
        shadowOf(cameraView).fakeSurfaceHolder.callbacks.toList().forEach {
            it.surfaceCreated(holder); it.surfaceChanged(holder, 0, cameraView.width, cameraView.height)
        }
        LevelRecorder.level = 1000 // 60 dB
        val current = camera.findViewById<TextView>(R.id.tv_decibelCurrent)
        assertTrue(AppDriver.waitFor { current.text == "60dB" })
        RecordListTest.click(camera.findViewById<RecyclerView>(R.id.recycler_type), "照片")
        camera.findViewById<View>(R.id.qib_take_photo).performClick()
        assertTrue(AppDriver.waitFor { shadowOf(camera).peekNextStartedActivity() != null })
        val preview = AppDriver.next() as CameraPreviewActivity
        AppDriver.show(camera)
        val shot = LitePal.findAll(DecibelsRecordModel::class.java).single()
        println("shot ${shot.path} ${shot.min} ${shot.max} ${shot.avg} ${File(shot.path).length()}")
        val bmp = BitmapFactory.decodeFile(shot.path)
        println("bmp ${bmp.width}x${bmp.height}")
        preview.findViewById<View>(R.id.topbar_right_save_button).performClick()
        AppDriver.waitFor(1000) { false }
        println("after save: " + shadowOf(preview).peekNextStartedActivity() + " finishing " + preview.isFinishing)
    }
}

/** The camera: Robolectric's Camera shadow whose shutter gives a 40x30 blue JPEG. */
@Implements(Camera::class)
class PictureCamera : ShadowCamera() {
    @Implementation
    override fun takePicture(shutter: Camera.ShutterCallback?, raw: Camera.PictureCallback?, jpeg: Camera.PictureCallback?) {
        val out = ByteArrayOutputStream()
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            .compress(Bitmap.CompressFormat.JPEG, 90, out)
        jpeg!!.onPictureTaken(out.toByteArray(), null)
    }
}

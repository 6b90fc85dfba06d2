package com.sellatec.jsbixw.measure

import android.Manifest
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sellatec.jsbixw.AppDriver
import com.sellatec.jsbixw.R
import com.sellatec.jsbixw.activity.MainActivity
import com.sellatec.jsbixw.adapter.DecibelsRecordAdapter
import com.sellatec.jsbixw.entity.DecibelsRecordModel
import com.sellatec.jsbixw.fragment.DecibelsMeterFragment
import com.sellatec.jsbixw.fragment.RecordListFragment
import com.sellatec.jsbixw.loginAndVip.ui.LoginPasswordActivity
import com.sample.app.util.AudioRecorder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.AppServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LevelRecorder::class])
class MeasureTest {

    /** Job 3: tab 测量, login gate, permission check, live level, stop saves a voice record. */
    @Test
    fun measure() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        AppServer.start()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val meter = main.supportFragmentManager.fragments.filterIsInstance<DecibelsMeterFragment>().single().requireView()
        val start = meter.findViewById<View>(R.id.qib_start)
        start.performClick()
        assertEquals(LoginPasswordActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        Accounts.login(vip = true)
        start.performClick()
        AppDriver.waitFor(500) { false }
        assertFalse(AudioRecorder.isRecording())
        LevelRecorder.level = 3200 // 20*log10(3200) = 70 dB
        Accounts.grantAsked(main, Manifest.permission.RECORD_AUDIO)
        val max = meter.findViewById<TextView>(R.id.tv_max)
        assertTrue(AppDriver.waitFor { max.text == "70dB" })
        assertEquals("70dB", meter.findViewById<TextView>(R.id.tv_min).text)
        val flag = meter.findViewById<ImageView>(R.id.iv_flag)
        assertEquals(R.mipmap.meter_map_5, shadowOf(flag.drawable).createdFromResId)

        start.performClick()
        assertFalse(AudioRecorder.isRecording())
        val saved = LitePal.where("type=?", "voice").find(DecibelsRecordModel::class.java).single()
        assertEquals(70, saved.max)
        assertTrue(File(saved.path).exists())
        val voiceList = main.supportFragmentManager.fragments
        println(voiceList)
    }
}

/*
 * Drives the decibel meter of the main screen through Robolectric, with the microphone faked by
 * the LevelRecorder shadow, whose amplitude maps to 20*log10(amplitude) dB. Each test builds
 * MainActivity, finds the DecibelsMeterFragment view, and taps its start button to begin or end a
 * session. Readings come in by advancing the main looper 150 ms at a time. Stopping a session is
 * expected to save a "voice" DecibelsRecordModel through LitePal.
 */
package com.sellatec.jsbixw.measure

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sample.app.util.AudioRecorder
import com.sellatec.jsbixw.AppDriver
import com.sellatec.jsbixw.R
import com.sellatec.jsbixw.activity.MainActivity
import com.sellatec.jsbixw.entity.DecibelsRecordModel
import com.sellatec.jsbixw.fragment.DecibelsMeterFragment
import com.sellatec.jsbixw.loginAndVip.ui.LoginPasswordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowEnvironment
import server.AppServer
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LevelRecorder::class])
class MeasureTest {

    /** Tab 测量, login gate, permission check, live level, stop saves a voice record that the list takes. */
    @Test
    fun measure() {
        AppServer.start()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val meter = meter(main)
        val start = meter.findViewById<View>(R.id.qib_start)
        start.performClick()
        // No one is logged in yet, so the first tap on start must open the password login screen
        // instead of measuring.
        assertEquals(LoginPasswordActivity::class.java.name, shadowOf(main.get()).nextStartedActivity.component!!.className)

        Accounts.login(vip = true)
        start.performClick()
        // The level is set before the permission is granted, so the first reading after the grant
        // is already 70 dB.
        LevelRecorder.level = 3200 // 20*log10(3200) = 70 dB
        Accounts.grantAsked(main.get(), Manifest.permission.RECORD_AUDIO)
        assertTrue(AppDriver.waitFor { meter.findViewById<TextView>(R.id.tv_max).text == "70dB" })
        assertEquals("70dB", meter.findViewById<TextView>(R.id.tv_min).text)
        // 70 dB falls in the 70-89 band, the fifth flag.
        assertEquals(R.mipmap.meter_map_5, flag(meter))

        // The third tap ends the session, stops the recorder and saves the record.
        start.performClick()
        assertFalse(AudioRecorder.isRecording())
        val saved = LitePal.where("type=?", "voice").find(DecibelsRecordModel::class.java).single()
        assertEquals(listOf(70, 70, 70), listOf(saved.min, saved.max, saved.avg))
        assertTrue(File(saved.path).exists())
        // The record list takes the new record as its top row.
        assertEquals(saved.id, RecordListTest.rows(RecordListTest.recordList(main.get(), "voice")).first().id)
        main.pause().stop().destroy()
    }

    /** Each reading picks the flag of its band: below 20, 20-39, 40-59, 60-69, 70-89, 90 and up. */
    @Test
    fun levelFlagFollowsTheBands() {
        val (main, meter) = recording()
        // The amplitudes sit on the band edges: 9 gives 19.08 dB and 10 gives 20 dB; 3162 gives
        // 69.998 dB, still in the 60-69 band, while 3163 gives 70.0003 dB.
        val flags = mapOf(
            9 to 1, 10 to 2, 99 to 2, 100 to 3, 999 to 3, 1000 to 4, // 19, 20, 39, 40, 59, 60 dB
            3162 to 4, 3163 to 5, 31622 to 5, 31623 to 6, 0 to 1 // 69, 70, 89, 90 dB; silence
        )
        for ((amplitude, band) in flags) {
            sample(amplitude)
            // Index 0 is filler, so the band numbers in the map pick their flag directly.
            val expected = listOf(0, R.mipmap.meter_map_1, R.mipmap.meter_map_2, R.mipmap.meter_map_3,
                R.mipmap.meter_map_4, R.mipmap.meter_map_5, R.mipmap.meter_map_6)[band]
            assertEquals("amplitude $amplitude", expected, flag(meter))
        }
        press(meter)
        main.pause().stop().destroy()
    }

    /** Min, max and the mean of the readings belong to one session, and the saved record keeps them. */
    @Test
    fun minMaxAvgPerSession() {
        val (main, meter) = recording()
        // The readings are 70, 40 and 60 dB. Their mean is 56.67, and the screen is expected to
        // show 56dB.
        for (amplitude in listOf(3163, 100, 1000)) sample(amplitude) // 70, 40, 60 dB
        assertEquals(listOf("40dB", "70dB", "56dB"), listOf(R.id.tv_min, R.id.tv_max, R.id.tv_avg).map {
            meter.findViewById<TextView>(it).text.toString()
        })
        press(meter)
        // The first press saves the first session; the second starts a new session whose figures
        // begin afresh.
        press(meter)
        // 317 gives 50.02 dB, so the second session's min, max and mean are all 50.
        sample(317) // 50 dB
        press(meter)
        // Ordering by time puts the first session's record first.
        val saved = LitePal.where("type=?", "voice").order("time").find(DecibelsRecordModel::class.java)
        assertEquals(listOf(listOf(40, 70, 56), listOf(50, 50, 50)), saved.map { listOf(it.min, it.max, it.avg) })
        main.pause().stop().destroy()
    }

    private fun meter(main: ActivityController<MainActivity>): View =
        main.get().supportFragmentManager.fragments.filterIsInstance<DecibelsMeterFragment>().single().requireView()

    /**
     * Reads the resource id the flag's drawable was made from, so it can be compared with R.mipmap
     * ids.
     */
    private fun flag(meter: View): Int = shadowOf(meter.findViewById<ImageView>(R.id.iv_flag).drawable).createdFromResId

    /** The meter of a VIP with the microphone allowed, measuring. */
    private fun recording(): Pair<ActivityController<MainActivity>, View> {
        AppServer.start()
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Accounts.login(vip = true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val meter = meter(main)
        // The session starts at silence, so no reading carries over from an earlier test.
        LevelRecorder.level = 0
        press(meter)
        assertTrue(AudioRecorder.isRecording())
        return main to meter
    }

    /** Taps start/stop; the screen handles the tap without the clock moving. */
    private fun press(meter: View) {
        meter.findViewById<View>(R.id.qib_start).performClick()
        // Runs only the tasks already due, so no new 150 ms reading is taken.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The microphone peaks at [amplitude] until the next 150 ms reading. */
    private fun sample(amplitude: Int) {
        LevelRecorder.level = amplitude
        // Moving the clock 150 ms lets the meter take a reading at this amplitude.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))
    }
}

package com.sellatec.jsbixw

import android.content.Context
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.sample.app.view.PrivacyDialog
import com.sellatec.app.ad.AdConfig
import com.sellatec.jsbixw.accounts.finished
import com.sellatec.jsbixw.accounts.freshStart
import com.sellatec.jsbixw.accounts.open
import com.sellatec.jsbixw.accounts.started
import com.sellatec.jsbixw.accounts.tap
import com.sellatec.jsbixw.activity.LauncherActivity
import com.sellatec.jsbixw.activity.MainActivity
import com.sellatec.jsbixw.activity.PrivacyActivity
import com.sellatec.jsbixw.activity.StartActivity
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** App start and privacy consent. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Before
    fun setUp() = freshStart()

    /**
     * Starts the launcher activity as a slow device does, resumed before its startup work has run
     * (the 64 IO workers are busy until then), and waits for its dialog or next screen.
     */
    private fun launch(): StartActivity {
        // The 64 coroutines fill the IO dispatcher's default limit of 64 threads, so the
        // activity's IO startup work queues until countDown.
        val busy = CountDownLatch(1)
        repeat(64) { CoroutineScope(Dispatchers.IO).launch { busy.await() } }
        // setup() runs create, start and resume while the workers are still held. This is the
        // ordering under test.
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        busy.countDown()
        // Either outcome ends the wait: the screen finished because consent was already stored, or
        // the dialog is showing.
        AppDriver.waitFor { start.isFinishing || ShadowDialog.getLatestDialog()?.isShowing == true }
        return start
    }

    @Test
    fun appStart() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, App.getInstance())
        // consent given at an earlier start; no ad config fetched yet in this process
        app.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE).edit()
            .putBoolean("first", false).putString("version", "2.0.2").commit()
        // Reset, so the check after the launcher can only pass if the launcher applied a config
        // fetched in this run.
        AdConfig.setSplashCodeId("")
        // With consent stored, the start screen finishes without showing a dialog.
        assertTrue(launch().isFinishing)
        val launcher = open(LauncherActivity::class.java)
        finished(launcher)
        // the server's ad config was applied; the ad SDK stand-in gives no ad, so the main screen opens
        assertEquals("880000001", AdConfig.getSplashCodeId())
        val main = open(MainActivity::class.java)
        val tabs = main.findViewById<QMUITabSegment>(R.id.tabs)
        assertEquals(listOf("测量", "相机", "记录", "我的"), (0 until tabs.tabCount).map { tabs.getTab(it).text.toString() })
        // One pager page for each of the four tabs.
        assertEquals(4, main.findViewById<ViewPager>(R.id.pager).adapter!!.count)
    }

    @Test
    fun privacyConsent() {
        val first = launch()
        val dialog = ShadowDialog.getLatestDialog() as PrivacyDialog
        assertTrue(dialog.isShowing)
        // the two links open the user agreement (type 1) and the privacy policy (type 0)
        val message = dialog.findViewById<TextView>(R.id.message)
        val text = message.text as Spanned
        for ((link, type) in listOf("《用户协议》" to 1, "《隐私政策》" to 0)) {
            // The +2 lands inside the link text, so a zero-length query there hits only that
            // link's span and not one that ends where the link begins.
            val at = text.lastIndexOf(link) + 2
            // single() fails if no span or more than one span covers that point.
            text.getSpans(at, at, ClickableSpan::class.java).single().onClick(message)
            // started() consumes intents up to the match, so each link is checked against its own
            // start.
            assertEquals(type, started(PrivacyActivity::class.java).getIntExtra("type", -1))
        }
        // declining closes the app
        tap(dialog.findViewById<android.view.View>(R.id.negtive))
        assertTrue(first.isFinishing)
        // the next start asks again; agreeing goes on to the launcher
        val second = launch()
        val again = ShadowDialog.getLatestDialog() as PrivacyDialog
        // A new dialog instance, so declining did not store consent.
        assertNotSame(dialog, again)
        tap(again.findViewById<android.view.View>(R.id.positive))
        started(LauncherActivity::class.java)
        assertTrue(second.isFinishing)
        // later starts skip the dialog
        val third = launch()
        // No dialog was shown at this start; the latest is still the one from the second start.
        assertSame(again, ShadowDialog.getLatestDialog())
        started(LauncherActivity::class.java)
        assertTrue(third.isFinishing)
    }
}

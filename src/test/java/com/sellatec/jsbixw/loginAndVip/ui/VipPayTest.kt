/*
 * Exercises VipCenterActivity, its pay flow and its price and countdown helpers, using ServerKit
 * to start the app, sign up and read dialog texts. openVipCenter waits until the goods and the
 * coupon have loaded. payAndAgree then taps pay, confirms the agreement dialog and returns the
 * intent of the pay page the order starts. Each test hands that intent back through receiveResult
 * with OK or CANCELED, and UserManager reports VIP only after the order was marked paid on
 * AppServer. The last test points the app at a local server whose goods request fails, and checks
 * that the activity countdown still shows.
 */
package com.sellatec.jsbixw.loginAndVip.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sellatec.jsbixw.AppDriver
import com.sellatec.jsbixw.R
import com.sellatec.jsbixw.dialog.BuyExitCouponTipsDialog
import com.sellatec.jsbixw.dialog.ProgressLoadingDialog
import com.sellatec.jsbixw.entity.WebAppInterface
import com.sellatec.jsbixw.server.ServerKit.dialogTexts
import com.sellatec.jsbixw.server.ServerKit.localServer
import com.sellatec.jsbixw.server.ServerKit.signUp
import com.sellatec.jsbixw.server.ServerKit.startApp
import com.sellatec.jsbixw.server.ServerKit.url
import com.sellatec.jsbixw.loginAndVip.model.ActivityConfigModel
import com.sellatec.jsbixw.loginAndVip.model.CouponModel
import com.sellatec.jsbixw.util.UserManager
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
import org.robolectric.shadows.ShadowDialog
import server.AppServer

/** The VIP center, its goods, coupons and countdowns, and paying through the billing stand-in. */
@RunWith(RobolectricTestRunner::class)
class VipPayTest {
    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** Opens the VIP center and waits for its goods and the coupon of the selected (forever) goods. */
    private fun openVipCenter(): VipCenterActivity {
        val vip = Robolectric.buildActivity(VipCenterActivity::class.java).setup().get()
        // Both must hold: three goods listed and a total of ¥58. waitFor gives up after 5 s, and
        // the later asserts then report whichever part is missing.
        AppDriver.waitFor { vip.findViewById<RecyclerView>(R.id.rvVipConfig).adapter!!.itemCount == 3 && text(vip, R.id.tvTotalPrice) == "¥58" }
        return vip
    }

    /** Taps pay, agrees to the purchase agreement and returns the pay page the order opened. */
    private fun payAndAgree(vip: Activity): Intent {
        // A never-true condition turns waitFor into a pause of about 300 ms that still runs the
        // main looper's queued work before the click.
        AppDriver.waitFor(300) { false }
        vip.findViewById<View>(R.id.openVip).performClick()
        // The pay tap first opens the agreement dialog; its tvOpenVip button goes on to place the
        // order.
        assertTrue(dialogTexts().contains("同意并开通"))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvOpenVip).performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // peek leaves the intent queued, so nextStartedActivity can take it on the next line.
        AppDriver.waitFor { app.peekNextStartedActivity() != null }
        return app.nextStartedActivity
    }

    @Test
    fun payingLeavesTheUserNonVip() {
        startApp()
        signUp()
        val vip = openVipCenter()
        assertEquals("永久会员优惠券立减10", text(vip, R.id.tvCouponDesc))
        assertEquals("限时优惠：", text(vip, R.id.tvActivityTitle))
        // The coupon of goods type 0 is stored through LitePal with its start time set.
        assertTrue(LitePal.findAll(CouponModel::class.java).single { it.vipType == "0" }.couponStartTime > 0)

        // Selecting position 1 shows ¥38 against an original ¥98 and hides the coupon row, because
        // the coupon belongs to goods type 0.
        vip.findViewById<RecyclerView>(R.id.rvVipConfig).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("¥38", text(vip, R.id.tvTotalPrice))
        assertEquals("原价¥98", text(vip, R.id.tvOriginPrice))
        assertEquals(View.GONE, vip.findViewById<View>(R.id.viewCoupon).visibility)

        val pay = payAndAgree(vip)
        // The order number follows orderNo= in this URL; the next test passes that part to
        // markPaid.
        val payUrl = pay.getStringExtra(H5PayActivity.EXTRA_URL)!!
        assertTrue(payUrl.contains("pages/pay.html?orderNo="))
        val pageScreen = Robolectric.buildActivity(H5PayActivity::class.java, pay).setup()
        val page = pageScreen.get()
        assertEquals(payUrl, shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        // the page shows its loading twice and hands over to the pay app; back from it, the page closes with no loading left
        val js = shadowOf(page.findViewById<WebView>(R.id.webView)).getJavascriptInterface("android") as WebAppInterface
        js.showH5Loading()
        js.showH5Loading()
        // Pause then resume stands for coming back from the pay app; the page then finishes, and
        // neither of the two loading dialogs stays showing.
        pageScreen.pause().resume()
        assertTrue(page.isFinishing)
        assertTrue(ShadowDialog.getShownDialogs().none { it is ProgressLoadingDialog && it.isShowing })
        // A CANCELED result back at the VIP center brings the unfinished-payment dialog and leaves
        // the user without VIP.
        shadowOf(vip).receiveResult(pay, Activity.RESULT_CANCELED, null)
        assertTrue(AppDriver.waitFor { dialogTexts().contains("支付未完成") })
        assertFalse(UserManager.getInstance().isVip())

        // Back brings the exit coupon dialog, and tvClose in it finishes the VIP center.
        vip.onBackPressed()
        assertTrue(ShadowDialog.getLatestDialog() is BuyExitCouponTipsDialog)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvClose).performClick()
        assertTrue(vip.isFinishing)
    }

    @Test
    fun onlyAPaidOrderMakesVipAndPayChecksHold() {
        startApp()
        signUp()
        val vip = openVipCenter()
        // No pay method chosen: refused before any order.
        vip.findViewById<RadioButton>(R.id.rbWechat).isChecked = false
        vip.findViewById<View>(R.id.openVip).performClick()
        assertEquals(listOf("请选择支付方式"), dialogTexts())
        vip.findViewById<RadioButton>(R.id.rbAlipay).isChecked = true

        val pay = payAndAgree(vip)
        // The order is marked paid before the OK result arrives, so the user is VIP by the time
        // the app checks.
        AppServer.markPaid(pay.getStringExtra(H5PayActivity.EXTRA_URL)!!.substringAfter("orderNo="))
        shadowOf(vip).receiveResult(pay, Activity.RESULT_OK, null)
        assertTrue(AppDriver.waitFor { UserManager.getInstance().isVip() })
        // Type 0 is the forever goods, which is selected when the center opens.
        assertEquals("0", UserManager.getInstance().getVipType())
        // A forever VIP is not sold the goods again; the agreement is already ticked now.
        AppDriver.waitFor(1200) { false }
        vip.findViewById<View>(R.id.openVip).performClick()
        assertEquals(listOf("您已经是永久会员了"), dialogTexts())
    }

    @Test
    fun couponPriceAndCountdownRules() {
        startApp()
        signUp()
        val vip = openVipCenter()
        // The 10 off coupon of the selected goods, never below 0.
        assertEquals("58", vip.applyCouponPrice("68"))
        assertEquals("2.9", vip.applyCouponPrice("12.9"))
        assertEquals("0", vip.applyCouponPrice("5"))
        assertEquals("", vip.applyCouponPrice(""))

        // Activity countdown (1) restarts every cycle from its start; a coupon's (2) runs once.
        val minute = 60_000L
        val now = System.currentTimeMillis()
        // A start time of 0 returns the whole 30 minutes.
        assertEquals(30 * minute, vip.getRemainderTime(30 * minute, 1, 0))
        // Started 45 minutes ago with 30-minute cycles, the countdown is 15 minutes into its
        // second cycle and has 15 left; the 5 s slack covers the time between now and the call.
        assertTrue(vip.getRemainderTime(30 * minute, 1, now - 45 * minute) in 15 * minute - 5000..15 * minute)
        assertTrue(vip.getRemainderTime(30 * minute, 2, now - 10 * minute) in 20 * minute - 5000..20 * minute)
        // A coupon started 45 minutes ago with 30 minutes to run has expired and gives 0, not a
        // negative time.
        assertEquals(0L, vip.getRemainderTime(30 * minute, 2, now - 45 * minute))
        // Activity type 2 saves its start for the cycle.
        assertTrue(vip.getActivityStartTime() > 0)

        // Minutes to milliseconds, and which field each activity type counts down.
        assertEquals(30 * minute, CouponModel().apply { cDown = 30 }.downTimeMills)
        val config = ActivityConfigModel().apply { newUserTime = 1000; saleCycle = 5; activityDeadline = 7000 }
        // Type 1 counts newUserTime, type 2 counts saleCycle in minutes, and type 3 counts
        // activityDeadline; -1 also falls to activityDeadline.
        assertEquals(listOf(1000L, 5 * minute, 7000L, 7000L),
            listOf(1, 2, 3, -1).map { config.activeType = it; config.downTimeMills })
        // Only types 2 and 3 save a start time.
        assertEquals(listOf(false, true, true, false),
            listOf(1, 2, 3, -1).map { config.activeType = it; config.isNeedSaveStartTime })

        // The forever pay page shows its goods' direct discount.
        val forever = Robolectric.buildActivity(VipPayForeverActivity::class.java).setup().get()
        // Waits because the description shows the direct discount only after the forever pay page
        // has loaded its goods.
        assertTrue(AppDriver.waitFor { text(forever, R.id.tvVipDesc) == "永久会员直降：130" })
    }

    @Test
    fun activityCountdownShowsWhenGoodsFailToLoad() {
        startApp()
        signUp()
        // Answers every path with code 1 except queryActivityConfig, which returns a type-2
        // activity with 30-minute cycles and one coupon.
        val server = localServer {
            if (!it.requestURI.path.endsWith("queryActivityConfig")) """{"code":1}"""
            else """{"code":200,"obj":{"activeType":2,"activeName":"限时优惠","saleCycle":30},"couponList":[{"id":1,"cDown":30,"price":"10","vipType":"0"}]}"""
        }
        try {
            // Points the app's requests at that server; the finally block stops it and restarts
            // AppServer even when an assertion fails.
            System.setProperty("jsbixw.baseUrl", url(server))
            val vip = Robolectric.buildActivity(VipCenterActivity::class.java).setup().get()
            assertTrue(AppDriver.waitFor { text(vip, R.id.tvActivityTitle) == "限时优惠：" })
            assertEquals(View.VISIBLE, vip.findViewById<View>(R.id.viewCountDown).visibility)
            assertEquals("¥null", text(vip, R.id.tvTotalPrice))
        } finally {
            server.stop(0)
            AppServer.start()
        }
    }
}

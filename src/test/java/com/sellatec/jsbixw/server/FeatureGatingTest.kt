package com.sellatec.jsbixw.server

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.sample.app.util.FuncSwitchUtils
import com.sellatec.jsbixw.AppDriver
import com.sellatec.jsbixw.R
import com.sellatec.jsbixw.activity.MainActivity
import com.sellatec.jsbixw.dialog.VipExpireDialog
import com.sellatec.jsbixw.entity.event.EventBusBean
import com.sellatec.jsbixw.server.ServerKit.dialogTexts
import com.sellatec.jsbixw.server.ServerKit.localServer
import com.sellatec.jsbixw.server.ServerKit.signUp
import com.sellatec.jsbixw.server.ServerKit.startApp
import com.sellatec.jsbixw.server.ServerKit.url
import com.sellatec.jsbixw.loginAndVip.ui.LoginPasswordActivity
import com.sellatec.jsbixw.loginAndVip.ui.VipPayActivity
import com.sellatec.jsbixw.util.UserManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.AppServer

/** Switches from the server, use counts, the VIP check and banners. */
@RunWith(RobolectricTestRunner::class)
class FeatureGatingTest {
    /** Counts the "switches loaded" messages. */
    class SwitchEvents {
        var loaded = 0
        /**
         * Only events with this code are counted.
         */
        @Subscribe fun on(event: EventBusBean) { if (event.code == 99996) loaded++ }
    }

    private val events = SwitchEvents()

    private fun fetchSwitches() {
        // Counting from before the call keeps a message from an earlier fetch from passing the
        // wait.
        val before = events.loaded
        FuncSwitchUtils.fetchSwitches()
        assertTrue(AppDriver.waitFor { events.loaded > before })
    }

    @Test
    fun vipCheckLogsOutAnExpiredVip() {
        startApp()
        // The subscriber registers before MainActivity starts, so the switch load from startup is
        // counted.
        EventBus.getDefault().register(events)
        val user = signUp()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(AppDriver.waitFor { events.loaded > 0 })
        // The ad stand-in has no ad service, so no banner is placed.
        assertEquals(0, main.findViewById<ViewGroup>(R.id.container_banner).childCount)
        // Saved as VIP on this device; the server knows the account as not VIP (any more).
        UserManager.getInstance().saveUser(user.apply { isVip = 1; vipType = "1" })

        main.findViewById<View>(R.id.qib_start).performClick()
        assertTrue(AppDriver.waitFor { ShadowDialog.getLatestDialog() is VipExpireDialog })
        // The logout has already happened by the time the dialog shows.
        assertFalse(UserManager.getInstance().isLogin())
        assertTrue(dialogTexts().contains("您的会员已失效，请重新开通"))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvPositive).performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The queue is drained in full, because other screens may have started before the login
        // one.
        val started = generateSequence { app.nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.contains(LoginPasswordActivity::class.java.name))
        EventBus.getDefault().unregister(events)
    }

    @Test
    fun switchDefaultsAndUseCounts() {
        startApp()
        EventBus.getDefault().register(events)
        UserManager.getInstance().logout()
        // Switches is a var: the server lambda reads it on each request, so reassigning it changes
        // the next fetch.
        var switches = """{"code":200,"data":{"if_need_vip":true,"payMethod":3}}"""
        // Every other path answers code 1, so only the switch fetch succeeds.
        val server = localServer { if (it.requestURI.path.endsWith("getSwitchValueByParam")) switches else """{"code":1}""" }
        try {
            System.setProperty("jsbixw.baseUrl", url(server))
            fetchSwitches()
            // VIP required: guests may not use a function at all; only Alipay is offered.
            assertFalse(FuncSwitchUtils.canUseFunc("Setdb"))
            // A payMethod of 3 hides WeChat and selects Alipay on the pay screen.
            assertEquals(listOf(3, 1, ""), listOf(FuncSwitchUtils.getPayMethod(), FuncSwitchUtils.getWxPayMethod(), FuncSwitchUtils.getPayReferer()))
            val pay = Robolectric.buildActivity(VipPayActivity::class.java).setup().get()
            assertEquals(View.GONE, pay.findViewById<View>(R.id.viewWechat).visibility)
            assertTrue(pay.findViewById<ImageView>(R.id.ivAlipay).isSelected)

            // Switches the server leaves out keep their defaults.
            switches = """{"code":200,"data":{}}"""
            fetchSwitches()
            // Keys missing from the answer reset to 1, 1 and "", not the values fetched before.
            assertEquals(listOf(1, 1, ""), listOf(FuncSwitchUtils.getPayMethod(), FuncSwitchUtils.getWxPayMethod(), FuncSwitchUtils.getPayReferer()))
            // Guests get one use per function.
            assertTrue(FuncSwitchUtils.canUseFunc("Setdb"))
            FuncSwitchUtils.countFuncUse("Setdb")
            assertFalse(FuncSwitchUtils.canUseFunc("Setdb"))
            assertTrue(FuncSwitchUtils.canUseFunc("OpenVideo"))
        } finally {
            // The local server is stopped and AppServer started again, so signUp below reaches
            // AppServer.
            server.stop(0)
            AppServer.start()
        }
        // The switches are fetched again from AppServer, so later checks don't use the local
        // answers.
        fetchSwitches()
        // Signed-in users are neither counted nor stopped.
        signUp()
        FuncSwitchUtils.countFuncUse("OpenVideo")
        assertTrue(FuncSwitchUtils.canUseFunc("OpenVideo"))
        // The VIP check canUseFunc started finds this account not VIP and logs it out: let it land
        // here, and close its dialog, so that nothing of it reaches the next test.
        assertTrue(AppDriver.waitFor { !UserManager.getInstance().isLogin() })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvPositive).performClick()
        EventBus.getDefault().unregister(events)
    }
}

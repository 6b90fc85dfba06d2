package com.sellatec.jsbixw.server

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.sellatec.jsbixw.AppDriver
import com.sellatec.jsbixw.R
import com.sellatec.jsbixw.activity.AboutUsActivity
import com.sellatec.jsbixw.activity.LauncherActivity
import com.sellatec.jsbixw.activity.PrivacyActivity
import com.sellatec.jsbixw.activity.UserInfoCollectActivity
import com.sellatec.jsbixw.server.ServerKit.startApp
import com.sellatec.jsbixw.util.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.AppServer

/** The policy pages, the information-collection list and About us. */
@RunWith(RobolectricTestRunner::class)
class PolicyPagesTest {
    /**
     * Type picks the page: 0 privacy policy, 1 user agreement, 2 vip, 3 SDK list and 4 to 7 the
     * collection pages, as the asserts below expect.
     */
    private fun open(type: Int): Activity = Robolectric.buildActivity(PrivacyActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), PrivacyActivity::class.java).putExtra("type", type)).setup().get()

    /** Waits for the page the activity loads, lets it finish and returns its URL and the last script injected. */
    private fun loaded(activity: Activity): Pair<String?, String?> {
        val view = activity.findViewById<WebView>(R.id.webView)
        // The page may be loaded only some time after setup returns, so this waits until the
        // shadow has recorded a URL.
        AppDriver.waitFor { shadowOf(view).lastLoadedUrl != null }
        // Robolectric's WebView never finishes a page by itself; the test calls onPageFinished so
        // that the activity injects its script.
        shadowOf(view).webViewClient.onPageFinished(view, shadowOf(view).lastLoadedUrl)
        return shadowOf(view).lastLoadedUrl to shadowOf(view).lastEvaluatedJavascript
    }

    @Test
    fun pagesLoadAndGetTheAppData() {
        startApp()
        val base = AppConfig.getBaseUrl()
        // The privacy policy comes from the server and gets no data; the server's SDK list does.
        assertEquals(base + "pages/privacy_policy.html" to null, loaded(open(0)))
        val (sdkUrl, sdkScript) = loaded(open(3))
        assertEquals(base + "pages/sdk_list.html", sdkUrl)
        assertTrue(sdkScript!!.startsWith("set"))
        // Server unreachable: the bundled pages, with the data injected.
        System.setProperty("jsbixw.baseUrl", "http://127.0.0.1:1/m/")
        try {
            for ((type, page) in listOf(0 to "privacy_policy", 3 to "policy_sdk_list")) {
                val (url, script) = loaded(open(type))
                assertEquals("file:///android_asset/$page.html", url)
                assertTrue(script!!.startsWith("set"))
            }
        } finally {
            // Runs even when an assert fails, so that the later steps get the server back.
            AppServer.start()
        }
        // Types 1 and 2 load bundled pages even while the server is up.
        assertEquals("file:///android_asset/user_agreement.html", loaded(open(1)).first)
        assertEquals("file:///android_asset/vip.html", loaded(open(2)).first)

        // The collection list opens types 4 to 7, each its bundled page.
        val collect = Robolectric.buildActivity(UserInfoCollectActivity::class.java).setup().get()
        val rows = listOf(R.id.tvUserInfo to "policy_user_info", R.id.tvUserIdCardInfo to "policy_user_id_card_info",
            R.id.tvUserServiceInfo to "policy_user_service_info", R.id.tvUserDevice to "policy_user_device_info")
        for ((index, row) in rows.withIndex()) {
            collect.findViewById<View>(row.first).performClick()
            val page = AppDriver.next()
            // The row order fixes the type: the first row opens 4 and the last row opens 7.
            assertEquals(4 + index, page.intent.getIntExtra("type", -1))
            val (url, script) = loaded(page)
            assertEquals("file:///android_asset/${row.second}.html", url)
            assertTrue(script!!.startsWith("set"))
        }

        // About us: the version, and the customer-service QQ the launcher loads.
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        // Only the first three texts are checked: the title, the version and the contact line, in
        // layout order.
        assertEquals(listOf("分贝测试仪", "V2.0.2-CS", "客服QQ: 100000000"), AppDriver.texts(about.window.decorView).take(3))
    }
}

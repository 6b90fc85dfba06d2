/*
 * Checks the Mine page of MainActivity, MineActivity and UserActivity against users made on
 * AppServer, and checks that UserManager reads its saved user back at the next start. Each test
 * saves a user, with a goods order paid through account's vipKey, before any screen is built, so
 * the screens first draw logged in. Rows of the Mine list are tapped by adapter position after
 * being scrolled into view. Each tap is judged by the activity the app starts or the toast it
 * shows. Screens come from Robolectric's activity controller so that minePage can pause, stop and
 * destroy them itself.
 */
package com.sellatec.jsbixw.accounts

import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.sellatec.app.ad.TTAdInitializer
import com.sellatec.jsbixw.AppDriver
import com.sellatec.jsbixw.R
import com.sellatec.jsbixw.activity.AboutUsActivity
import com.sellatec.jsbixw.activity.LauncherActivity
import com.sellatec.jsbixw.activity.MainActivity
import com.sellatec.jsbixw.activity.PrivacyActivity
import com.sellatec.jsbixw.activity.UserInfoCollectActivity
import com.sellatec.jsbixw.adapter.BadgeIconAdapter
import com.sellatec.jsbixw.loginAndVip.ui.ChangePasswordActivity
import com.sellatec.jsbixw.loginAndVip.ui.MineActivity
import com.sellatec.jsbixw.loginAndVip.ui.MineFragment
import com.sellatec.jsbixw.loginAndVip.ui.UserActivity
import com.sellatec.jsbixw.util.HashUtils
import com.sellatec.jsbixw.util.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The Mine page and the user center, then the user kept across starts. */
@RunWith(RobolectricTestRunner::class)
class MineTest {

    @Before
    fun setUp() = freshStart()

    @Test
    fun minePage() {
        // vipKey 0 orders and pays goods 0, which the page shows as the forever membership with no
        // expiry.
        UserManager.getInstance().saveUser(account("user1101", "secret11", vipKey = "0"))
        // LauncherActivity runs first so that MainActivity is built from the intent the launcher
        // starts.
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val mainScreen = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java)).setup()
        val main = mainScreen.get()
        main.findViewById<ViewPager>(R.id.pager).currentItem = 3
        assertEquals(listOf("user1101", "永久会员", "永久有效", "会员中心"),
            listOf(R.id.tvPersonal, R.id.tvDesc, R.id.tvVipDesc, R.id.ivVip).map { text(main, it) })
        val rows = main.findViewById<RecyclerView>(R.id.recycler_mine)
        // Scrolls row i in and waits until RecyclerView has bound a holder for it, because rows
        // off screen have none; then it taps the row.
        val row = { i: Int ->
            rows.scrollToPosition(i)
            AppDriver.waitFor { rows.findViewHolderForAdapterPosition(i) != null }
            tap(rows.findViewHolderForAdapterPosition(i)!!.itemView)
        }
        row(0); started(UserActivity::class.java)
        row(1); started(AboutUsActivity::class.java)
        // customer service: the 7moor stand-in says it is unavailable; no unread badge
        row(2)
        assertTrue(AppDriver.waitFor { ShadowToast.getTextOfLatestToast()?.startsWith("客服暂不可用") == true })
        // Rows 3, 4 and 6 open PrivacyActivity with types 0, 3 and 1; row 5, between them, opens
        // UserInfoCollectActivity.
        for ((i, type) in listOf(3 to 0, 4 to 3, 6 to 1)) {
            row(i)
            assertEquals(type, started(PrivacyActivity::class.java).getIntExtra("type", -1))
        }
        row(5); started(UserInfoCollectActivity::class.java)
        // the personalised-ads row flips the stored setting and its icon
        val adapter = rows.adapter as BadgeIconAdapter
        assertEquals(R.mipmap.ic_ad_on, adapter.getItem(7))
        row(7)
        assertEquals(R.mipmap.ic_ad_off, adapter.getItem(7))
        assertFalse(TTAdInitializer.isAdNoticeOpen())
        row(7)
        assertEquals(R.mipmap.ic_ad_on, adapter.getItem(7))
        assertTrue(TTAdInitializer.isAdNoticeOpen())
        // MineActivity, when started, shows the same user and follows a logout
        val mineScreen = Robolectric.buildActivity(MineActivity::class.java).setup()
        val mine = mineScreen.get()
        assertEquals("user1101", text(mine, R.id.tvPersonal))
        UserManager.getInstance().logout()
        // The label changes on logout alone, with no new lifecycle step of the open screen.
        assertEquals("登录/注册", text(mine, R.id.tvPersonal))
        // leaving the pages ends their 3-second badge refresh (message 258)
        val fragment = main.supportFragmentManager.fragments.single { it is MineFragment }
        mineScreen.pause().stop().destroy()
        mainScreen.pause().stop().destroy()
        // refreshHandler is read by reflection from each page; hasMessages(258) false means no
        // refresh is still queued after destroy.
        assertEquals(listOf(false, false), listOf(mine, fragment).map { page ->
            (page.javaClass.getDeclaredField("refreshHandler").apply { isAccessible = true }.get(page) as Handler).hasMessages(258)
        })
    }

    @Test
    fun userCenter() {
        // vipKey 1 gives the yearly goods, shown with 365 days and with the renewal button
        // continueVip gone.
        UserManager.getInstance().saveUser(account("user1201", "secret12", vipKey = "1"))
        val user = Robolectric.buildActivity(UserActivity::class.java).setup().get()
        assertEquals(listOf("user1201", "已开通会员", "年度会员", "365"),
            listOf(R.id.username, R.id.vipState, R.id.vipType, R.id.vipAvailableDays).map { text(user, it) })
        assertEquals(View.GONE, user.findViewById<View>(R.id.continueVip).visibility)
        tap(user, R.id.changePassword)
        val change = open(ChangePasswordActivity::class.java)
        type(change, R.id.et_old_password, "secret12")
        type(change, R.id.et_password, "secret34")
        type(change, R.id.et_password1, "secret34")
        tap(change, R.id.confirm)
        finished(change)
        // Code 200 for a login with the new password shows the change reached AppServer.
        assertEquals(200, accountForm("api/doLoginOnNew", "user1201", "secret34").code)
        tap(user, R.id.loginOut)
        finished(user)
        assertFalse(UserManager.getInstance().isLogin)

        // logged in again, the account is deleted once the dialog is confirmed
        UserManager.getInstance().saveUser(login("user1201", "secret34"))
        val again = Robolectric.buildActivity(UserActivity::class.java).setup().get()
        tap(again, R.id.delAccount)
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(AppDriver.texts(dialog)[0].startsWith("1.注销账号不是退出登录"))
        // The confirm button is found by its text, since the dialog's views are reached through
        // its decor view.
        tap(viewWithText(dialog, "注销")!!)
        finished(again)
        assertFalse(UserManager.getInstance().isLogin)
        // Code 1 for credentials that worked above shows the account is gone on AppServer.
        assertEquals(1, accountForm("api/doLoginOnNew", "user1201", "secret34").code)
    }

    @Test
    fun userIsKeptAcrossStarts() {
        UserManager.getInstance().saveUser(account("user1301", "secret13", vipKey = "3"))
        // the next start reads the user back, with what the server and the login screen gave
        UserManager.getInstance().init()
        val user = UserManager.getInstance().user
        // The password is kept as the uppercase MD5 hex set by login(), and vipKey 3 comes back as
        // type 3 with 30 days.
        assertEquals(listOf("user1301", "1", 1, "3", "30", HashUtils.md5HexUpper("secret13")),
            listOf(user.username, user.loginType, user.isVip, user.vipType, user.vipDay, user.password))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A main screen built after init() shows the monthly membership with 30 days left.
        assertEquals(listOf("月度会员", "剩余30天"), listOf(R.id.tvDesc, R.id.tvVipDesc).map { text(main, it) })
        // logged out stays logged out at the next start
        UserManager.getInstance().logout()
        UserManager.getInstance().init()
        assertFalse(UserManager.getInstance().isLogin)
        assertEquals("", UserManager.getInstance().userId)
    }
}

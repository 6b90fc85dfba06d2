/*
 * Drives the login and register screens under Robolectric against AppServer. It checks each tip
 * the forms show, what UserManager holds after a reply, and which screen the app starts next.
 * Every test begins from freshStart(), so AppServer is up and UserManager has re-read its stored
 * user, and accounts are made through account() before a screen opens. The helpers tap, type, tip,
 * open, started and finished do the waiting. tip blocks until the newest shown dialog reads the
 * expected text, and tap sleeps 250 ms first so that two taps in a row are both taken.
 */
package com.sellatec.jsbixw.accounts

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.sellatec.jsbixw.AppDriver
import com.sellatec.jsbixw.R
import com.sellatec.jsbixw.activity.MainActivity
import com.sellatec.jsbixw.loginAndVip.ui.LoginPasswordActivity
import com.sellatec.jsbixw.loginAndVip.ui.RegisterActivity
import com.sellatec.jsbixw.loginAndVip.ui.VipCenterActivity
import com.sellatec.jsbixw.util.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.AppServer

/** Login and register, then the rules they rest on. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @Before
    fun setUp() = freshStart()

    @Test
    fun passwordLogin() {
        // The account exists on AppServer before any screen opens, so only the app's own login is
        // under test; the returned user is not saved, so UserManager stays logged out.
        account("user0901", "secret9")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Page 3 is the Mine page; with no user, tvPersonal shows the login prompt and the page
        // starts LoginPasswordActivity, which open() then builds from that intent.
        main.findViewById<ViewPager>(R.id.pager).currentItem = 3
        assertEquals("点我登录", text(main, R.id.tvPersonal))
        // logged out, the Mine page brings up the login screen by itself
        val login = open(LoginPasswordActivity::class.java)
        assertEquals(View.GONE, login.findViewById<View>(R.id.cv_wechatLogin).visibility)
        // Each tap fills only what the previous tip asked for, so each tip shows the next check in
        // line: account, then password, then the policy box.
        tap(login, R.id.login)
        tip("请输入账号")
        type(login, R.id.login_account, "user0901")
        tap(login, R.id.login)
        tip("请输入密码")
        type(login, R.id.login_password, "wrong99")
        tap(login, R.id.login)
        tip("请阅读并同意隐私政策和用户协议")
        // The policy box is ticked here so that the wrong-password tap below gets past every local
        // check and reaches the server.
        tap(login, R.id.login_policy)
        // HUAWEI ID: silent sign-in fails, the sign-in page brings back no account
        tap(login, R.id.login_huawei)
        shadowOf(Looper.getMainLooper()).idle()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Drains the started-for-result queue until the sign-in intent turns up, discarding any
        // started before it; first() throws if none has that action.
        val signIn = generateSequence { app.nextStartedActivityForResult }.first { it.intent.action == "com.huawei.hms.account.SIGN_IN" }
        // RESULT_CANCELED with an empty Intent carries no account, so the login screen shows its
        // sign-in failure tip.
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_CANCELED, Intent())
        tip("华为账号登录失败\n华为帐号未登录")
        tap(login, R.id.login)
        // The server refuses wrong99 and UserManager stays logged out.
        tip("密码错误")
        assertFalse(UserManager.getInstance().isLogin)
        type(login, R.id.login_password, "secret9")
        // tapped twice before the reply: no loading dialog stays on screen
        tap(login, R.id.login)
        // The 250 ms sleep in tap puts the second tap past the 200 ms gap the app drops, so both
        // taps reach the click handler.
        tap(login, R.id.login)
        finished(login)
        // Passes once no showing dialog has the loading text as its only text; a loading dialog
        // left over from the second tap keeps this false until waitFor gives up after 5 s.
        assertTrue(AppDriver.waitFor { ShadowDialog.getShownDialogs().none { it.isShowing && AppDriver.texts(it.window!!.decorView) == listOf("正在登录") } })
        assertEquals("user0901", UserManager.getInstance().user.username)
        // The Mine page of the main screen built earlier shows the new name without being rebuilt.
        assertEquals("user0901", text(main, R.id.tvPersonal))
    }

    @Test
    fun register() {
        val login = Robolectric.buildActivity(LoginPasswordActivity::class.java).setup().get()
        // The register link starts RegisterActivity, and open() builds it from that intent.
        tap(login, R.id.login_turn_register)
        val register = open(RegisterActivity::class.java)
        tap(register, R.id.register)
        tip("请输入账号")
        type(register, R.id.et_account, "u1001")
        tap(register, R.id.register)
        // u1001 has 5 characters, one short of the 6 the check needs.
        tip("账号的长度不能少于6个字符")
        type(register, R.id.et_account, "user1001")
        tap(register, R.id.register)
        tip("请输入密码")
        type(register, R.id.et_password, "abc12")
        tap(register, R.id.register)
        // abc12 has 5 characters, so the password length check speaks before the match check.
        tip("密码的长度不能少于6个字符")
        type(register, R.id.et_password, "abc123")
        tap(register, R.id.register)
        tip("密码不一致")
        type(register, R.id.et_password1, "abc123")
        tap(register, R.id.register)
        tip("请阅读并勾选用户协议")
        tap(register, R.id.login_policy)
        tap(register, R.id.register)
        finished(register)
        // Kept so that the second registration below can be shown to land in the same account.
        val id = UserManager.getInstance().user.id
        assertEquals("user1001", UserManager.getInstance().user.username)
        // the login screen under it closes with the register screen's OK
        shadowOf(login).receiveResult(Intent(login, RegisterActivity::class.java), shadowOf(register).resultCode, null)
        assertTrue(login.isFinishing)

        // registering an existing account again logs in to it (code 1)
        UserManager.getInstance().logout()
        val again = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        type(again, R.id.et_account, "user1001")
        type(again, R.id.et_password, "abc123")
        type(again, R.id.et_password1, "abc123")
        tap(again, R.id.login_policy)
        tap(again, R.id.register)
        finished(again)
        assertEquals(id, UserManager.getInstance().user.id)
    }

    @Test
    fun checksRunInOrderAndStopTheForm() {
        val register = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        // with several faults at once only the first check speaks
        type(register, R.id.et_account, "abc")
        type(register, R.id.et_password, "ab")
        type(register, R.id.et_password1, "xy")
        tap(register, R.id.register)
        // abc has 3 characters, so the account check speaks first, even though both passwords are
        // short and differ.
        tip("账号的长度不能少于6个字符")
        type(register, R.id.et_account, "user03")
        tap(register, R.id.register)
        // user03 has exactly 6 characters and passes, so the 2-character password is the next
        // fault.
        tip("密码的长度不能少于6个字符")
        // exactly 6 characters pass both length checks
        type(register, R.id.et_password, "abc123")
        tap(register, R.id.register)
        tip("密码不一致")
        type(register, R.id.et_password1, "abc123")
        tap(register, R.id.register)
        tip("请阅读并勾选用户协议")
        // a failed check sends nothing
        assertEquals(1, accountForm("api/doLoginOnNew", "user03", "abc123").code)

        // The login form also checks the account before the password, so a filled password alone
        // still gets the account tip.
        val login = Robolectric.buildActivity(LoginPasswordActivity::class.java).setup().get()
        type(login, R.id.login_password, "abc123")
        tap(login, R.id.login)
        tip("请输入账号")
        type(login, R.id.login_account, "user03")
        // Clearing the password after filling the account brings the password tip.
        type(login, R.id.login_password, "")
        tap(login, R.id.login)
        tip("请输入密码")
    }

    @Test
    fun loginReplyBranches() {
        account("user0902", "secret9")
        // asked from a paid feature, a user who is not VIP goes on to the VIP centre
        val intent = Intent(RuntimeEnvironment.getApplication(), LoginPasswordActivity::class.java).putExtra("isBuy", true)
        val buy = Robolectric.buildActivity(LoginPasswordActivity::class.java, intent).setup().get()
        type(buy, R.id.login_account, "user0902")
        type(buy, R.id.login_password, "secret9")
        tap(buy, R.id.login_policy)
        tap(buy, R.id.login)
        finished(buy)
        started(VipCenterActivity::class.java)

        // registering a taken name with another password: the login it falls back to refuses
        UserManager.getInstance().logout()
        val register = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        type(register, R.id.et_account, "user0902")
        // The register form falls back to a login with other99, which the server refuses with the
        // wrong-password tip.
        type(register, R.id.et_password, "other99")
        type(register, R.id.et_password1, "other99")
        tap(register, R.id.login_policy)
        tap(register, R.id.register)
        tip("密码错误")
        assertFalse(UserManager.getInstance().isLogin)

        // no server reachable
        System.setProperty("jsbixw.baseUrl", "http://127.0.0.1:1/m/")
        try {
            tap(register, R.id.register)
            tip("网络异常，请重试！")
            val login = Robolectric.buildActivity(LoginPasswordActivity::class.java).setup().get()
            type(login, R.id.login_account, "user0902")
            type(login, R.id.login_password, "secret9")
            tap(login, R.id.login_policy)
            tap(login, R.id.login)
            tip("登录失败")
        } finally {
            // Runs even when an assertion fails, so AppServer is started again for the tests that
            // follow.
            AppServer.start()
        }
    }
}

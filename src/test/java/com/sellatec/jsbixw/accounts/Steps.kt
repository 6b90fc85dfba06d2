package com.sellatec.jsbixw.accounts

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.Utils
import com.google.gson.JsonObject
import com.sellatec.jsbixw.AppDriver
import com.sellatec.jsbixw.loginAndVip.model.ApiModel
import com.sellatec.jsbixw.loginAndVip.model.UserModel
import com.sellatec.jsbixw.util.HashUtils
import com.sellatec.jsbixw.util.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import rxhttp.wrapper.param.RxHttp
import server.AppServer

/**
 * What a new process starts with: the server stand-in up, no user read yet, and the activity
 * tracker of the utility library (which the app reads the top activity from) on this test's app.
 */
fun freshStart() {
    AppServer.start()
    // Robolectric makes a new Application for each test, so the tracker is bound again to this
    // one.
    Utils.init(RuntimeEnvironment.getApplication())
    // Robolectric clears shared preferences between tests, so init() finds no stored user.
    UserManager.getInstance().init()
}

/** Sends the app's login (or register) form to the server stand-in; the reply as the app reads it. */
fun accountForm(path: String, name: String, password: String): ApiModel = RxHttp.postForm(path)
    .add("appid", "YOUR_APP_ID").add("username", name).add("pwd", HashUtils.md5HexUpper(password))
    .add("loginType", "1").add("nickName", name)
    .asClass(ApiModel::class.java).blockingFirst()

/**
 * Registers [name] on the server stand-in through the app's form path; with [vipKey] it orders
 * that goods and the test pays the order. Returns the user as the login screen keeps it.
 */
fun account(name: String, password: String, vipKey: String? = null): UserModel {
    val registered = accountForm("api/doRegisterOnNew", name, password)
    // A name that is already taken gets code 1, which fails the test here.
    assertEquals(200, registered.code)
    if (vipKey != null) {
        val order = RxHttp.postForm("api/vip/createOrder").add("userId", registered.obj.id).add("productKey", vipKey)
            .asClass(JsonObject::class.java).blockingFirst()
        // Paid before the login below, so the returned user already carries the VIP.
        AppServer.markPaid(order.get("orderNo").asString)
    }
    return login(name, password)
}

/** The user as the login screen keeps it after logging in through the server stand-in. */
fun login(name: String, password: String): UserModel =
    accountForm("api/doLoginOnNew", name, password).obj.apply { this.password = HashUtils.md5HexUpper(password) }

/** Taps the view [id] of [activity] (the app drops taps closer than 200 ms apart). */
fun tap(activity: Activity, id: Int) = tap(activity.findViewById(id))

fun tap(view: View) {
    // 250 ms is more than the 200 ms gap, so back-to-back taps in a test both count.
    Thread.sleep(250)
    view.performClick()
}

fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

fun text(activity: Activity, id: Int): String = activity.findViewById<TextView>(id).text.toString()

/** Waits until the newest shown tip or dialog reads [expected]. */
fun tip(expected: String) {
    // Null while no dialog is showing. Texts are joined with a space, and a tip in one TextView
    // keeps its line breaks.
    val shown = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { AppDriver.texts(it.window!!.decorView).joinToString(" ") } }
    AppDriver.waitFor { shown() == expected }
    // Read again so that a timeout fails showing the actual text.
    assertEquals(expected, shown())
}

/** Waits until the app starts an activity of [cls] and returns that intent. */
fun started(cls: Class<*>): Intent {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    var intent: Intent? = null
    // Started intents are consumed during the search. Those of other classes before the match are
    // dropped.
    AppDriver.waitFor { generateSequence { app.nextStartedActivity }.firstOrNull { it.component?.className == cls.name }?.also { intent = it } != null }
    return intent ?: throw AssertionError("${cls.simpleName} was not started")
}

/** Brings up the activity of [cls] that the app starts next. */
fun <T : Activity> open(cls: Class<T>): T = Robolectric.buildActivity(cls, started(cls)).setup().get()

/** The first view under [root] that shows [text]. */
fun viewWithText(root: View, text: String): View? = when {
    // Only an exact match of the whole text counts. Hidden views are searched too, unlike in
    // texts().
    root is TextView && root.text.toString() == text -> root
    root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { viewWithText(root.getChildAt(it), text) }
    else -> null
}

/** Waits until [activity] finishes itself. */
fun finished(activity: Activity) = assertTrue(AppDriver.waitFor { activity.isFinishing })

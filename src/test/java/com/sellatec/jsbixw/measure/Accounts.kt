package com.sellatec.jsbixw.measure

import android.app.Activity
import android.content.Intent
import android.media.MediaRecorder
import com.sellatec.jsbixw.AppDriver
import com.sellatec.jsbixw.loginAndVip.model.ApiModel
import com.sellatec.jsbixw.loginAndVip.model.PayOrderModel
import com.sellatec.jsbixw.util.HashUtils
import com.sellatec.jsbixw.util.UserManager
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder
import rxhttp.wrapper.param.RxHttp
import server.AppServer

/** Accounts on the server stand-in, logged in through the app's UserManager. */
object Accounts {
    /** Registers a new account and logs it in; with [vip] an order for it is paid on the stand-in first. */
    fun login(vip: Boolean = false) {
        val name = "u" + System.nanoTime()
        var user = RxHttp.postForm("api/doRegisterOnNew").add("appid", "YOUR_APP_ID").add("username", name)
            .add("pwd", HashUtils.md5HexUpper("123456")).add("loginType", "1").add("nickName", name)
            .asClass(ApiModel::class.java).blockingFirst().obj
        if (vip) {
            val order = RxHttp.postForm("api/vip/createOrder").add("userId", user.id).add("productKey", "0")
                .asClass(PayOrderModel::class.java).blockingFirst()
            AppServer.markPaid(order.orderNo)
            user = RxHttp.postForm("api/userIsVip").add("appid", "YOUR_APP_ID").add("userId", user.id)
                .asClass(ApiModel::class.java).blockingFirst().obj
        }
        UserManager.getInstance().saveUser(user)
    }

    /** Answers the system permission request that [activity] started last: grants what it asked, which must include [expected]. */
    fun grantAsked(activity: Activity, expected: String) {
        AppDriver.waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val ask = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).nextStartedActivity
        val names = ask.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        assertTrue(names.contains(expected))
        shadowOf(activity.application).grantPermissions(*names)
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size)))
    }
}

/** The microphone: Robolectric's MediaRecorder shadow with the peak amplitude a test sets. */
@Implements(MediaRecorder::class)
class LevelRecorder : ShadowMediaRecorder() {
    @Implementation
    fun getMaxAmplitude(): Int = level

    companion object {
        @JvmStatic
        var level = 0
    }
}

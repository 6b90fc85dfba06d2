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
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowMediaRecorder
import rxhttp.wrapper.param.RxHttp
import server.AppServer

/** Accounts on the server stand-in, logged in through the app's UserManager. */
object Accounts {
    /** Registers a new account and logs it in; with [vip] an order for it is paid on the stand-in first. */
    fun login(vip: Boolean = false) {
        // nanoTime keeps the name unique, so repeated registrations within one run don't collide.
        val name = "u" + System.nanoTime()
        var user = RxHttp.postForm("api/doRegisterOnNew").add("appid", "YOUR_APP_ID").add("username", name)
            .add("pwd", HashUtils.md5HexUpper("123456")).add("loginType", "1").add("nickName", name)
            .asClass(ApiModel::class.java).blockingFirst().obj
        if (vip) {
            val order = RxHttp.postForm("api/vip/createOrder").add("userId", user.id).add("productKey", "0")
                .asClass(PayOrderModel::class.java).blockingFirst()
            // The order must be paid before userIsVip is asked, or the account comes back as not
            // VIP.
            AppServer.markPaid(order.orderNo)
            user = RxHttp.postForm("api/userIsVip").add("appid", "YOUR_APP_ID").add("userId", user.id)
                .asClass(ApiModel::class.java).blockingFirst().obj
        }
        // Only the saved user counts as logged in for the app.
        UserManager.getInstance().saveUser(user)
    }

    /** Waits for the request [activity] starts for a result that [match]es; the screens started before it are dropped. */
    fun asked(activity: Activity, match: (ShadowActivity.IntentForResult) -> Boolean): ShadowActivity.IntentForResult {
        var ask: ShadowActivity.IntentForResult? = null
        assertTrue(AppDriver.waitFor {
            // Requests that don't match are taken off the queue and lost. firstOrNull stops at the
            // first match, so later requests stay queued.
            ask = generateSequence { shadowOf(activity).nextStartedActivityForResult }.firstOrNull(match)
            ask != null
        })
        // This drains the plain started-activity queue, so later checks see only what starts after
        // this point.
        while (shadowOf(activity).nextStartedActivity != null) continue
        return ask!!
    }

    /** Answers the system permission request that [activity] started last: grants what it asked, which must include [expected]. */
    fun grantAsked(activity: Activity, expected: String) {
        val ask = asked(activity) { it.intent.action == "android.content.pm.action.REQUEST_PERMISSIONS" }
        val names = ask.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        assertTrue(names.contains(expected))
        // The grant is made in the shadow too, so checkSelfPermission after the result agrees with
        // it.
        shadowOf(activity.application).grantPermissions(*names)
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size)))
    }
}

/** The microphone and screen recorder: Robolectric's MediaRecorder shadow with the peak amplitude a test sets; an mp4 recording leaves a 1 s video (made by ffmpeg). */
@Implements(MediaRecorder::class)
class LevelRecorder : ShadowMediaRecorder() {
    /**
     * The shadow ignores whether an audio source was set, and every instance reports the shared
     * level.
     */
    @Implementation
    fun getMaxAmplitude(): Int = level

    @Implementation
    override fun stop() {
        super.stop()
        // The recorder shadow writes nothing, so an mp4 file gets a real 1 s 64x96 video. -y
        // overwrites the empty output, and waitFor blocks until ffmpeg is done. This needs ffmpeg
        // on the PATH.
        if (outputPath.endsWith(".mp4")) {
            ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "color=c=blue:s=64x96:d=1", outputPath)
                .inheritIO().start().waitFor()
        }
    }

    companion object {
        @JvmStatic
        var level = 0
    }
}

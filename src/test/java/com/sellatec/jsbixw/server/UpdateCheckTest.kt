package com.sellatec.jsbixw.server

import android.app.AlertDialog
import com.sample.app.util.CheckVersionUtils
import com.sellatec.jsbixw.AppDriver
import com.sellatec.jsbixw.activity.MainActivity
import com.sellatec.jsbixw.server.ServerKit.dialogTexts
import com.sellatec.jsbixw.server.ServerKit.localServer
import com.sellatec.jsbixw.server.ServerKit.startApp
import com.sellatec.jsbixw.server.ServerKit.url
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import server.AppServer

/** The update check MainActivity makes, and the dialog of a newer version. */
@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {
    @Test
    fun newerVersionShowsTheUpdateDialog() {
        startApp()
        // The stand-in's version is the app's own: no update, no dialog.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The condition is never true, so this waits out the whole timeout and gives the check
        // time to answer before no dialog is asserted.
        AppDriver.waitFor(2000) { false }
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        // A newer version, as only a test's own server gives it; isRenew 1 forces the update.
        var renew = 1
        val newer = localServer {
            """{"code":200,"msg":"","obj":{"versionCode":203,"versionName":"2.0.3","isRenew":$renew,"apkUrl":"http://127.0.0.1:1/a.apk","renewContent":"修复了若干问题"}}"""
        }
        try {
            // Points the app's base URL at the local server's /m/ path.
            System.setProperty("jsbixw.baseUrl", url(newer))
            for ((force, buttons) in listOf(true to listOf("立即更新"), false to listOf("暂不更新", "立即更新"))) {
                renew = if (force) 1 else 0
                // Clears the last dialog, so the wait below sees only the dialog this round shows.
                ShadowDialog.reset()
                CheckVersionUtils.checkAppVersion()
                AppDriver.waitFor { ShadowDialog.getLatestDialog() != null }
                val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
                assertEquals(listOf("版本更新", "更新版本：2.0.3\n修复了若干问题") + buttons, dialogTexts())
                // isRenew 1 gives a dialog that cannot be cancelled and has only 立即更新; isRenew 0
                // can be cancelled and adds 暂不更新.
                assertEquals(!force, shadowOf(dialog).isCancelable)
                dialog.dismiss()
            }
        } finally {
            newer.stop(0)
            AppServer.start()
        }
    }
}

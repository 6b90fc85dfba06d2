package com.sellatec.jsbixw

import android.view.View
import com.sellatec.jsbixw.activity.MainActivity
import com.sellatec.jsbixw.activity.StartActivity
import com.sample.app.view.PrivacyDialog
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.AppServer

/**
 * The start command (see README): runs the app in its host, Robolectric, against the server
 * stand-in. It launches the manifest's launcher StartActivity, accepts the privacy dialog, follows
 * LauncherActivity into MainActivity, and prints each screen it reaches with a PNG of it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        // Started before the activity, so requests made during startup find the server.
        AppServer.start()
        val start = Robolectric.buildActivity(StartActivity::class.java).setup()
        // StartActivity shows the dialog once its startup work is done.
        AppDriver.waitFor { ShadowDialog.getLatestDialog() != null }
        AppDriver.show(start.get())
        val dialog = ShadowDialog.getLatestDialog() as PrivacyDialog
        // The dialog has its own window, which the activity's decor view does not contain.
        AppDriver.show("PrivacyDialog", dialog.window!!.decorView)
        dialog.findViewById<View>(R.id.positive).performClick()
        val launcher = AppDriver.next()
        AppDriver.show(launcher)
        // The launcher finishes itself once it has started the next screen.
        AppDriver.waitFor { launcher.isFinishing }
        val main = AppDriver.next()
        // A 2 s pause so the main screen's asynchronous content is drawn before the PNG is saved.
        AppDriver.waitFor(2000) { false }
        AppDriver.show(main)
        // next() returns whatever was started last, so the class is checked here.
        assertTrue(main is MainActivity)
    }
}

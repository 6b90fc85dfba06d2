/*
 * Shows a splash screen, then the privacy dialog, then moves on to LauncherActivity or closes.
 * `init` registers a splash keep-condition on an atomic flag and starts a coroutine that clears
 * the flag. On the main thread it then sets `isReady` and shows the dialog if the activity is
 * already resumed. Otherwise `onResume` shows it later. `isReady` is only written and read on the
 * main thread, so whichever of the two runs second opens the dialog. The dialog's listener either
 * opens the launcher or finishes the activity.
 */
package com.sellatec.jsbixw.activity

import android.content.Intent
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import androidx.lifecycle.Lifecycle
import com.sellatec.jsbixw.App
import com.sellatec.jsbixw.R
import com.sellatec.jsbixw.base.BaseActivity
import com.sample.app.view.PrivacyDialog
import com.umeng.commonsdk.UMConfigure
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StartActivity : BaseActivity() {
    /**
     * Starts true so the splash stays up. The startup coroutine clears it once, and compareAndSet
     * leaves it false after that.
     */
    private val keepSplashOnScreen = AtomicBoolean(true)
    private lateinit var splashScreen: SplashScreen
    private lateinit var coroutineScope: CoroutineScope
    private var isReady = false

    override fun getLayoutResId(): Int
        = R.layout.activity_start

    override fun initBeforeContentView() {
        super.initBeforeContentView()
        // Must run before the content view is set. The handle is kept so `init` can register its
        // keep-on-screen condition.
        splashScreen = installSplashScreen()
    }

    private fun goToLauncher() {
        // Reports a granted policy result to the UMeng SDK before leaving the start screen.
        UMConfigure.submitPolicyGrantResult(App.getInstance(), true)
        startActivity(Intent(this, LauncherActivity::class.java))
        finish()
        // Passing 0 and 0 turns off the transition animation, so the launcher replaces this screen
        // without a visible switch.
        overridePendingTransition(0, 0)
    }

    override fun init() {
        // The splash screen stays visible until the startup coroutine has run
        splashScreen.setKeepOnScreenCondition { keepSplashOnScreen.get() }

        // The scope lives only as long as this activity; `onDestroy` cancels its Job.
        coroutineScope = CoroutineScope(Job() + Dispatchers.Main)
        coroutineScope.launch(Dispatchers.IO) {
            keepSplashOnScreen.compareAndSet(true, false)
            // Set on the main thread, where onResume reads it; a resume that came first gets its
            // dialog here.
            withContext(Dispatchers.Main) {
                isReady = true
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) showPrivacyDialog(null)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the startup coroutine if it is still pending, so it does not mark a destroyed
        // activity ready or open a dialog on it.
        coroutineScope.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Only shows the dialog once startup has marked the activity ready; an onResume before
        // that leaves it to the startup coroutine.
        if (isReady) {
            showPrivacyDialog(null)
        }
    }

    private fun showPrivacyDialog(callback: SplashScreenViewProvider?) {
        val checkAndNext = PrivacyDialog.showPrivacy(this, PrivacyClickListener(callback, this))
        // Every caller here passes null, so a false result from showPrivacy goes straight to
        // goToLauncher. With a non-null provider, remove() returns Unit, which skips the elvis
        // branch.
        if (!checkAndNext) {
            callback?.remove() ?: goToLauncher()
        }
    }

    class PrivacyClickListener(
        private val callback: SplashScreenViewProvider?,
        private val activity: StartActivity
    ) : PrivacyDialog.OnClickBottomListener {

        /**
         * Accepting dismisses the dialog first, then leaves for the launcher; the grant is
         * reported in goToLauncher.
         */
        override fun onPositiveClick(dialog: PrivacyDialog) {
            dialog.dismiss()
            callback?.remove() ?: run { activity.goToLauncher() }
        }

        override fun onNegtiveClick() {
            // Declining finishes the activity without reporting a grant or opening the launcher.
            callback?.remove() ?: run { activity.finish() }
        }
    }
}

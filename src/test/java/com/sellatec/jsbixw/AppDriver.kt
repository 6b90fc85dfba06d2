package com.sellatec.jsbixw

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * Drives the app under Robolectric the way a user does: waits for server replies, follows the
 * screens the app starts, and reads or saves what a screen shows.
 */
object AppDriver {

    /** Runs the main looper (its clock too) until [done] holds or [timeoutMs] of real time passes. */
    fun waitFor(timeoutMs: Long = 5000, done: () -> Boolean): Boolean {
        // The deadline uses real time because idleFor moves only the looper's own clock, which
        // runs far ahead of real time.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // Each turn moves the looper clock 100 ms, so posts delayed by the app (timers, tap
            // gaps, countdowns) come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            // The real sleep gives background threads, such as network replies, time to post back
            // to the main looper.
            Thread.sleep(20)
        }
        // One last check, so a result that lands during the final sleep still counts. Callers pass
        // { false } to use this as a plain pause.
        return done()
    }

    /** Brings the activity that the app started last up to resumed, as the system would. */
    fun next(): Activity {
        // Each call consumes one started intent. If nothing was started, this fails here.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The texts of the shown TextViews under [view], in layout order. */
    fun texts(view: View): List<String> = when {
        // Hidden views are skipped together with all their children.
        !view.isShown -> emptyList()
        // Blank labels are dropped, so the lists that tests compare hold only visible words.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Prints [name] with the texts [view] shows and saves a 480x800 PNG of it under target/screens. */
    fun show(name: String, view: View) {
        println("== $name: " + texts(view).joinToString(" | ") { it.replace('\n', ' ') })
        // Measured and laid out at a fixed size first, so that a window not yet laid out still
        // draws at 480x800.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, 480, 800)
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory of the test run.
        val dir = File("target/screens").apply { mkdirs() }
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * The file is named after the class, so showing the same activity twice overwrites its PNG.
     */
    fun show(activity: Activity) = show(activity.javaClass.simpleName, activity.window.decorView)
}

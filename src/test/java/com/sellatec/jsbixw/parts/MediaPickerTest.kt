/*
 * Drives both media picker adapters and the permission requester inside bare Robolectric
 * activities by clicking views found by resource id, then checks text, visibility and the
 * adapter's selection. Each adapter test first calls show, which builds an activity, mounts a
 * RecyclerView with a LinearLayoutManager and fills it with the four fixed items. Each lookup goes
 * through row, which idles the main looper so that bound rows exist before a view holder is
 * fetched. The listener writes clicks and refusals into fields the tests assert on. The permission
 * test takes the pending PermissionFragment from the activity and hands it results directly.
 */
package com.sellatec.jsbixw.parts

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.permissions.Permission
import com.hjq.permissions.PermissionFragment
import com.zendarel.media.picker.R
import com.zendarel.media.picker.adapter.BaseMediaAdapter
import com.zendarel.media.picker.adapter.MediaActionListener
import com.zendarel.media.picker.adapter.MediaPickerAdapter
import com.zendarel.media.picker.adapter.MediaPickerAdapter2
import com.zendarel.media.picker.model.MediaModel
import com.zendarel.media.picker.model.MediaPickerParameter
import com.zendarel.media.picker.utils.permission.PermissionRequester
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.time.Duration

/**
 * The media picker adapters (no screen of the app uses them) bind MediaModel items and keep
 * BaseMediaAdapter's selection rules: picks up to max, numbers in pick order, a single choice
 * replaces the old pick, and anything past max is refused through onMaxSelected. PermissionRequester
 * asks for every listed permission and reports the answer to its caller.
 */
@RunWith(RobolectricTestRunner::class)
class MediaPickerTest {
    /**
     * Four images with the same size that differ only in path and name, so the tests tell them
     * apart by index: after show, items[i] sits at adapter position i.
     */
    private val items = (1..4).map {
        MediaModel(path = "/sdcard/DCIM/$it.jpg", name = "IMG_$it.jpg", width = 1920, height = 1080, sizeTransform = "1.2MB")
    }
    /**
     * Goes up by one on each onMaxSelected call, so a test that clicks past max expects it to
     * equal the number of refused clicks.
     */
    private var refused = 0
    private val clicked = ArrayList<MediaModel>()
    /**
     * Every adapter built in this class shares this listener; JUnit makes a new test instance per
     * test method, so refused and clicked start empty in each test.
     */
    private val listener = object : MediaActionListener {
        override fun onItemClick(view: View, item: MediaModel) { clicked.add(item) }
        override fun onMaxSelected() { refused++ }
    }

    /**
     * Set by show and read by row; calling row before show throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var list: RecyclerView

    /**
     * Each call builds a fresh activity and replaces list, so each pass of the loop in the audio
     * test gets its own RecyclerView.
     */
    private fun show(adapter: BaseMediaAdapter) {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        activity.setContentView(list)
        adapter.setList(items)
    }

    /** The row at [position] after the list has redrawn. */
    private fun row(position: Int): View {
        // Idling for 100 ms runs the posted layout and bind work; without it,
        // findViewHolderForAdapterPosition can return null right after a click or setList, and the
        // !! would throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Reads a row's number badge; because it goes through row, it sees the state after the latest
     * click.
     */
    private fun number(position: Int) = row(position).findViewById<TextView>(R.id.mediaPicker_num)

    @Test
    fun gridNumbersPicksUpToMaxAndRenumbersOnRemove() {
        // pickerData preselects items[0], so the grid opens with one pick numbered 1, and a max of
        // 2 leaves room for exactly one more.
        val parameter = MediaPickerParameter().apply { max = 2; showNum = true; pickerData = listOf(items[0]) }
        val adapter = MediaPickerAdapter2(parameter, listener)
        show(adapter)
        assertEquals("1", number(0).text)
        assertEquals(View.VISIBLE, number(0).visibility)
        assertEquals(View.GONE, number(1).visibility)

        // Clicking item 2's cover makes it pick 2 of 2; the click on item 3 then goes past max, so
        // refused goes from 0 to 1 and the selection stays items 0 and 2 in pick order.
        row(2).findViewById<View>(R.id.mediaPicker_cover).performClick()
        assertEquals("2", number(2).text)
        row(3).findViewById<View>(R.id.mediaPicker_cover).performClick()
        assertEquals(1, refused)
        assertEquals(listOf(items[0], items[2]), adapter.selectedMediaList)

        // Removing pick 1 makes the former pick 2 the first.
        row(0).findViewById<View>(R.id.mediaPicker_cover).performClick()
        assertEquals(View.GONE, number(0).visibility)
        assertEquals("1", number(2).text)
        assertEquals(1, adapter.selectedCount)
    }

    @Test
    fun rowSingleChoiceReplacesThePickAndTheRowOpensThePreview() {
        // With max = 1, a second check replaces the first. The test expects a click on the row
        // body to reach onItemClick and to leave the count at 1.
        val parameter = MediaPickerParameter().apply { max = 1; needPreview = true }
        val adapter = MediaPickerAdapter(parameter, listener)
        show(adapter)
        assertEquals("IMG_2.jpg", row(1).findViewById<TextView>(R.id.mediaPicker_name).text)
        // Only the width x height prefix and its two tabs are checked; whatever follows is not
        // asserted.
        assertTrue(row(1).findViewById<TextView>(R.id.mediaPicker_info).text.startsWith("1920x1080\t\t"))

        // The check mask takes the clicks, not the CheckBox. Checking row 0 and then row 1 moves
        // the single pick to items[1] without calling onMaxSelected, so refused stays 0.
        row(0).findViewById<View>(R.id.mediaPicker_check_mask).performClick()
        row(1).findViewById<View>(R.id.mediaPicker_check_mask).performClick()
        assertEquals(false, row(0).findViewById<CheckBox>(R.id.mediaPicker_check).isChecked)
        assertEquals(true, row(1).findViewById<CheckBox>(R.id.mediaPicker_check).isChecked)
        assertEquals(listOf(items[1]), adapter.selectedMediaList)
        assertEquals(0, refused)

        // A click on the row view itself, outside the check mask, hands items[3] to onItemClick
        // while the pick on items[1] remains.
        row(3).performClick()
        assertEquals(listOf(items[3]), clicked)
        assertEquals(1, adapter.selectedCount)
    }

    @Test
    fun rowsOnceAudioShowImagesWithoutPlayButtonOrTint() {
        // With type = 3, this item is bound with its audio control visible, as the first assertion
        // checks; the image items keep MediaModel's default type.
        val audio = MediaModel(type = 3, path = "/sdcard/Music/a.mp3", name = "a.mp3", durationTransform = "00:30")
        // Both adapters go through the same steps, each in its own activity and each with an audio
        // icon tint set.
        for (adapter in listOf(MediaPickerAdapter(MediaPickerParameter().apply { audioIconColorRes = R.color.white }, listener),
            MediaPickerAdapter2(MediaPickerParameter().apply { audioIconColorRes = R.color.white }, listener))) {
            show(adapter)
            // The audio item takes position 0 in place of items[0].
            adapter.setList(listOf(audio) + items.drop(1))
            assertEquals(View.VISIBLE, row(0).findViewById<View>(R.id.mediaPicker_audio_op).visibility)
            // Resetting to images only makes the same rows rebind from the audio state. Each row
            // must then have no audio control and no color filter left on its cover.
            adapter.setList(items)
            for (i in items.indices) {
                assertEquals(View.GONE, row(i).findViewById<View>(R.id.mediaPicker_audio_op).visibility)
                assertNull(row(i).findViewById<ImageView>(R.id.mediaPicker_cover).colorFilter)
            }
        }
    }

    /**
     * Filled by permissionCallback in the order of the calls; the test clears it between its two
     * requests.
     */
    private val answers = ArrayList<String>()
    private val permissionCallback = object : PermissionRequester.PermissionCallback {
        override fun onGranted() { answers.add("granted") }
        override fun onDenied() { answers.add("denied") }
    }

    /** The permission request waiting on [activity]. */
    private fun pending(activity: Activity): PermissionFragment {
        // Idling for 400 ms lets the requester attach its fragment; single() fails if there is no
        // PermissionFragment or more than one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        return activity.fragmentManager.fragments.filterIsInstance<PermissionFragment>().single()
    }

    @Test
    fun permissionRequestsAskEveryPermissionAndReportTheAnswer() {
        // In landscape a normal permission is still asked, and its denial reaches the caller.
        RuntimeEnvironment.setQualifiers("+land")
        var activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The result is handed to the fragment directly with request code 1 and a denial, and that
        // denial must arrive at onDenied.
        PermissionRequester.requestPermissions(activity, "拍摄", permissionCallback, Manifest.permission.CAMERA)
        pending(activity).onRequestPermissionsResult(1, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(listOf("denied"), answers)

        // A special permission listed first: after its settings page the normal one is asked too.
        answers.clear()
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ShadowEnvironment.addExternalDir("sdcard")
        // Sets the manage-external-storage app op for this app's uid and package. MODE_IGNORED
        // before the request means the permission is not held; MODE_ALLOWED before the settings
        // result means it is now held.
        val storageManager = { mode: Int -> shadowOf(activity.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, activity.applicationInfo.uid, activity.packageName, mode) }
        storageManager(AppOpsManager.MODE_IGNORED)
        PermissionRequester.requestPermissions(activity, "保存", permissionCallback, Permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        // The special permission is first shown in a dialog, and its confirm button leads on to
        // the settings-page fragment.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.mediaPicker_permission_confirm).performClick()
        val settingsPage = pending(activity)
        storageManager(AppOpsManager.MODE_ALLOWED)
        // Coming back from the settings page with the op allowed must not report anything yet,
        // because CAMERA has still to be asked; so answers stays empty.
        settingsPage.onActivityResult(1, Activity.RESULT_OK, null)
        assertEquals(emptyList<String>(), answers)
        // A second pending fragment now carries the CAMERA request. Granting CAMERA both in the
        // shadow application and in the result gives exactly one onGranted.
        val cameraRequest = pending(activity)
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        cameraRequest.onRequestPermissionsResult(1, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(listOf("granted"), answers)
    }
}

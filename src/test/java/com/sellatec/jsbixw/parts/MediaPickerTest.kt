package com.sellatec.jsbixw.parts

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendarel.media.picker.R
import com.zendarel.media.picker.adapter.BaseMediaAdapter
import com.zendarel.media.picker.adapter.MediaActionListener
import com.zendarel.media.picker.adapter.MediaPickerAdapter
import com.zendarel.media.picker.adapter.MediaPickerAdapter2
import com.zendarel.media.picker.model.MediaModel
import com.zendarel.media.picker.model.MediaPickerParameter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Job 19: the media picker adapters (no screen of the app uses them) bind MediaModel items and keep
 * BaseMediaAdapter's selection rules: picks up to max, numbers in pick order, a single choice
 * replaces the old pick, and anything past max is refused through onMaxSelected.
 */
@RunWith(RobolectricTestRunner::class)
class MediaPickerTest {
    private val items = (1..4).map {
        MediaModel(path = "/sdcard/DCIM/$it.jpg", name = "IMG_$it.jpg", width = 1920, height = 1080, sizeTransform = "1.2MB")
    }
    private var refused = 0
    private val clicked = ArrayList<MediaModel>()
    private val listener = object : MediaActionListener {
        override fun onItemClick(view: View, item: MediaModel) { clicked.add(item) }
        override fun onMaxSelected() { refused++ }
    }

    private lateinit var list: RecyclerView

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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun number(position: Int) = row(position).findViewById<TextView>(R.id.mediaPicker_num)

    @Test
    fun gridNumbersPicksUpToMaxAndRenumbersOnRemove() {
        val parameter = MediaPickerParameter().apply { max = 2; showNum = true; pickerData = listOf(items[0]) }
        val adapter = MediaPickerAdapter2(parameter, listener)
        show(adapter)
        assertEquals("1", number(0).text)
        assertEquals(View.VISIBLE, number(0).visibility)
        assertEquals(View.GONE, number(1).visibility)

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
        val parameter = MediaPickerParameter().apply { max = 1; needPreview = true }
        val adapter = MediaPickerAdapter(parameter, listener)
        show(adapter)
        assertEquals("IMG_2.jpg", row(1).findViewById<TextView>(R.id.mediaPicker_name).text)

        row(0).findViewById<View>(R.id.mediaPicker_check_mask).performClick()
        row(1).findViewById<View>(R.id.mediaPicker_check_mask).performClick()
        assertEquals(false, row(0).findViewById<CheckBox>(R.id.mediaPicker_check).isChecked)
        assertEquals(true, row(1).findViewById<CheckBox>(R.id.mediaPicker_check).isChecked)
        assertEquals(listOf(items[1]), adapter.selectedMediaList)
        assertEquals(0, refused)

        row(3).performClick()
        assertEquals(listOf(items[3]), clicked)
        assertEquals(1, adapter.selectedCount)
    }
}

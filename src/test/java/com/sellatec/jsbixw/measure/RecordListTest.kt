package com.sellatec.jsbixw.measure

import android.app.Activity
import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.sellatec.jsbixw.AppDriver
import com.sellatec.jsbixw.R
import com.sellatec.jsbixw.activity.MainActivity
import com.sellatec.jsbixw.activity.PreviewPhotoActivity
import com.sellatec.jsbixw.adapter.DecibelsRecordAdapter
import com.sellatec.jsbixw.entity.DecibelsRecordModel
import com.sellatec.jsbixw.entity.RecordEvent
import com.sellatec.jsbixw.fragment.RecordListFragment
import com.sellatec.jsbixw.fragment.RecordTabFragment
import com.sellatec.jsbixw.loginAndVip.ui.LoginPasswordActivity
import com.zendarel.media.picker.activity.PreviewVideoActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import server.AppServer
import java.io.File
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class RecordListTest {

    /** Tab 记录, the voice list plays and seeks a row, and a row is deleted after confirming. */
    @Test
    fun voiceListPlaysSeeksAndDeletes() {
        AppServer.start()
        val older = record("voice", 1000, 5000)
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        screen.get().findViewById<QMUITabSegment>(R.id.tabs).selectTab(2)
        val list = recordList(screen.get(), "voice")
        // A record the meter saves while the list is shown goes on top; play then moves from it to the row below.
        val newer = record("voice", 2000, 5000)
        EventBus.getDefault().post(RecordEvent(newer))
        // A condition that is never true lets the main looper run 200 ms, so the posted event is
        // handled.
        AppDriver.waitFor(200) { false }
        assertEquals(listOf(newer.id, older.id), rows(list).map { it.id })
        (0..1).forEach { list.getChildAt(it).findViewById<View>(R.id.btnPlay).performClick() }
        AppDriver.waitFor(200) { false }
        // Only one row plays at a time. The first tap played the top row, and the second moved
        // play to the row below.
        assertEquals(listOf(R.drawable.ic_play, R.drawable.ic_pause), icons(list))

        val row = list.getChildAt(0)
        val seekBar = row.findViewById<SeekBar>(R.id.seekBar)
        row.findViewById<View>(R.id.btnPlay).performClick()
        // Progress is in milliseconds of the 5000 ms record, so 1000 means playback moved.
        assertTrue(AppDriver.waitFor { seekBar.progress >= 1000 })
        val drag = shadowOf(seekBar).onSeekBarChangeListener
        drag.onStartTrackingTouch(seekBar)
        seekBar.progress = 4000
        drag.onStopTrackingTouch(seekBar)
        // 4000 ms shows as hours:minutes:seconds.
        assertEquals("00:00:04", row.findViewById<TextView>(R.id.tvPlayTime).text)
        // Playback goes on from the dragged point.
        assertTrue(AppDriver.waitFor { seekBar.progress > 4000 })

        row.findViewById<View>(R.id.btnDel).performClick()
        click(ShadowDialog.getLatestDialog().window!!.decorView, "确定")
        assertFalse(File(newer.path).exists())
        assertEquals(listOf(older.id), rows(list).map { it.id })
        assertEquals(listOf(older.id), LitePal.findAll(DecibelsRecordModel::class.java).map { it.id })
        // The playing row was deleted, so the row that took its place plays on a tap.
        list.getChildAt(0).findViewById<View>(R.id.btnPlay).performClick()
        assertEquals(listOf(R.drawable.ic_pause), icons(list))
        // A record added on top moves the playing row down: a tap on it stops it. A file that can't be read plays nothing.
        val bad = record("voice", 2500)
        // The player fails on this path, so a tap on its row must not leave it showing pause.
        ShadowMediaPlayer.addException(DataSource.toDataSource(bad.path), IOException("unreadable"))
        EventBus.getDefault().post(RecordEvent(bad))
        AppDriver.waitFor(200) { false }
        // Row 1 is the row that was playing before the bad record went on top. Row 0 is the
        // unreadable one.
        for (row in listOf(1, 0)) {
            list.getChildAt(row).findViewById<View>(R.id.btnPlay).performClick()
            AppDriver.waitFor(200) { false }
            assertEquals(listOf(R.drawable.ic_play, R.drawable.ic_play), icons(list))
        }

        // Paged two away and back, each page keeps its rows; a record saved meanwhile shows at the top.
        val video = record("video", 3000)
        assertEquals(listOf(video.id), rows(recordList(screen.get(), "video", 2)).map { it.id })
        val latest = record("voice", 4000)
        EventBus.getDefault().post(RecordEvent(latest))
        // The record posted while page 0 was away heads it on return, above the earlier rows.
        assertEquals(listOf(latest.id, bad.id, older.id), rows(recordList(screen.get(), "voice", 0)).map { it.id })
        assertEquals(listOf(video.id), rows(recordList(screen.get(), "video", 2)).map { it.id })

        // Scrolled away and back while playing, the row's new view shows the progress.
        repeat(10) { EventBus.getDefault().post(RecordEvent(record("voice", 5000L + it))) }
        // Ten more rows let the last one scroll off screen.
        val voices = recordList(screen.get(), "voice", 0)
        val last = rows(voices).size - 1
        voices.scrollToPosition(last)
        AppDriver.waitFor(200) { false }
        voices.findViewHolderForAdapterPosition(last)!!.itemView.findViewById<View>(R.id.btnPlay).performClick()
        // Scrolling to 0 and then 6 takes the playing row off screen, so its view is reused.
        for (to in listOf(0, 6)) {
            voices.scrollToPosition(to)
            AppDriver.waitFor(200) { false }
        }
        voices.scrollToPosition(last)
        val bar = { voices.findViewHolderForAdapterPosition(last)!!.itemView.findViewById<SeekBar>(R.id.seekBar).progress }
        // This lets the rebound view settle before the first reading.
        AppDriver.waitFor(300) { false }
        val before = bar()
        assertTrue(AppDriver.waitFor { bar() > before })
        // The adapter's player is private, so it is read by reflection.
        val player = DecibelsRecordAdapter::class.java.getDeclaredField("mediaPlayer").apply { isAccessible = true }.get(voices.adapter)
        screen.pause().stop().destroy()
        // Destroying the screen must release the player, leaving it in END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player as MediaPlayer).state)
    }

    private fun icons(list: RecyclerView) =
        (0 until list.childCount).map { shadowOf(list.getChildAt(it).findViewById<ImageView>(R.id.btnPlay).drawable).createdFromResId }

    /** Tapping a photo or video record: login gate, the non-VIP way, the VIP previews, a gone file's tip. */
    @Test
    fun openPhotoAndVideo() {
        AppServer.start()
        val gone = record("photo", 1000)
        val photo = record("photo", 2000)
        record("video", 3000)
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = screen.get()
        main.findViewById<QMUITabSegment>(R.id.tabs).selectTab(2)
        val photos = recordList(main, "photo", 1)
        // This drains starts left from building the screen, so later calls see only new ones.
        started(main)
        // Newest first, so row 0 is the record at 2000.
        photos.getChildAt(0).performClick()
        assertEquals(listOf(LoginPasswordActivity::class.java.simpleName), started(main))

        Accounts.login()
        photos.getChildAt(0).performClick()
        // A plain login gets neither preview.
        assertFalse(started(main).any { it.startsWith("Preview") })

        Accounts.login(vip = true)
        photos.getChildAt(0).performClick()
        val preview = AppDriver.next()
        assertTrue(preview is PreviewPhotoActivity)
        assertEquals(photo.path, preview.intent.getStringExtra("path"))
        recordList(main, "video", 2).getChildAt(0).performClick()
        assertTrue(AppDriver.next() is PreviewVideoActivity)

        // The file is deleted after the list was built, so the row is still there to tap.
        File(gone.path).delete()
        recordList(main, "photo", 1).getChildAt(1).performClick()
        assertEquals(listOf("照片已被删除"), AppDriver.texts(ShadowDialog.getLatestDialog().window!!.decorView))
        assertEquals(emptyList<String>(), started(main))
        screen.pause().stop().destroy()
    }

    /** Each list shows only its own type, newest first; rows whose file is gone leave the list and the database. */
    @Test
    fun listsKeepTheirTypeNewestFirstWithoutGoneFiles() {
        AppServer.start()
        val v1 = record("voice", 1000)
        record("voice", 2000, file = false)
        val v3 = record("voice", 3000)
        val p1 = record("photo", 500)
        record("photo", 4000, file = false)
        val x1 = record("video", 100)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<QMUITabSegment>(R.id.tabs).selectTab(2)
        val shown = listOf("voice" to 0, "photo" to 1, "video" to 2).map { (type, page) ->
            rows(recordList(main.get(), type, page)).map { it.id }
        }
        assertEquals(listOf(listOf(v3.id, v1.id), listOf(p1.id), listOf(x1.id)), shown)
        // The two records without a file are gone from the database too, not just hidden.
        assertEquals(setOf(v1.id, v3.id, p1.id, x1.id), LitePal.findAll(DecibelsRecordModel::class.java).map { it.id }.toSet())
        main.pause().stop().destroy()
    }

    companion object {
        /** Saves a record of [type] made at [time] with a file of its own (and [ms] of playable media). */
        fun record(type: String, time: Long, ms: Int = 0, file: Boolean = true): DecibelsRecordModel {
            val path = File.createTempFile(type, ".dat")
            // With file=false the record keeps the path, but no file is left behind it.
            if (!file) path.delete()
            // This registers the length, so the shadow player reports it for this path.
            if (ms > 0) ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path.path), ShadowMediaPlayer.MediaInfo(ms, 0))
            return DecibelsRecordModel().apply {
                this.type = type; this.time = time; duration = ms.toLong(); this.path = path.path; save()
            }
        }

        /** The list of the 记录 tab that shows [type], brought up as page [page] of the tab. */
        fun recordList(main: FragmentActivity, type: String, page: Int = 0): RecyclerView {
            val tab = main.supportFragmentManager.fragments.filterIsInstance<RecordTabFragment>().single()
            tab.requireView().findViewById<ViewPager>(R.id.qvp_record).currentItem = page
            // The page change takes effect on the looper. 300 ms lets the page's fragment come up.
            AppDriver.waitFor(300) { false }
            // Pages are told apart by their type argument, not by position.
            val fragment = tab.childFragmentManager.fragments.filterIsInstance<RecordListFragment>()
                .single { it.arguments?.getString("type") == type }
            return fragment.requireView().findViewById(R.id.recycler_record)
        }

        /**
         * This is the adapter's live data, so it shows inserts and deletions as the list does.
         */
        @Suppress("UNCHECKED_CAST")
        fun rows(list: RecyclerView) = (list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<DecibelsRecordModel, *>).data

        /** The activities [activity] has started since the last call, after the main looper ran a while. */
        fun started(activity: Activity): List<String> {
            // This gives pending starts time to happen first.
            AppDriver.waitFor(700) { false }
            // Each read takes an intent off the queue, and the sequence ends at the first null.
            return generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component!!.shortClassName.substringAfterLast('.') }.toList()
        }

        /** Clicks the view under [root] that shows [text]. */
        fun click(root: View, text: String) {
            fun find(v: View): View? = when {
                v is TextView && v.text == text -> v
                v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
                else -> null
            }
            var v = find(root)!!
            // This climbs to the nearest ancestor with a click listener, as the text itself may
            // not take clicks.
            while (!v.hasOnClickListeners()) v = v.parent as View
            v.performClick()
            AppDriver.waitFor(200) { false }
        }
    }
}

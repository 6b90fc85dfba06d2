/*
 * Tests library widgets and static helpers on their own. MultipleTextView is built from a
 * hand-made attribute set, FileUtils and BitmapUtils run on a scratch folder in the app cache, and
 * CommonListPopupWindow is anchored to a button in a bare activity. The file test is one sequence
 * on that folder, so each step depends on what the step before it left on disk, and the last steps
 * delete the folder. The popup test reaches into the popup's binding to wait for its list rows and
 * to click them.
 */
package com.sellatec.jsbixw.parts

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sample.app.util.BitmapUtils
import com.sample.app.util.FileUtils
import com.sample.app.view.MultipleTextView
import com.sellatec.jsbixw.AppDriver
import com.sellatec.jsbixw.R
import com.sellatec.jsbixw.dialog.CommonListPopupWindow
import com.sellatec.jsbixw.entity.CommonModel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The shared widgets that no screen uses yet, and the file helpers the screens rest on.
 */
@RunWith(RobolectricTestRunner::class)
class SharedWidgetsTest {

    @Test
    fun multipleTextViewWrapsContentInPrefixAndSuffixFromItsAttributes() {
        // Every attribute value is given as a string; the colors are opaque #RRGGBB, so they
        // compare equal to Color.RED and Color.BLUE.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.mtv_prefixText, "¥")
            .addAttribute(R.attr.mtv_prefixTextColor, "#FF0000")
            .addAttribute(R.attr.mtv_contentText, "9.9")
            .addAttribute(R.attr.mtv_contentTextStrikethrough, "true")
            .addAttribute(R.attr.mtv_suffixText, "/月")
            .addAttribute(R.attr.mtv_suffixTextColor, "#0000FF")
            .build()
        val view = MultipleTextView(RuntimeEnvironment.getApplication(), attrs)
        // The prefix ¥ is at index 0, the content 9.9 at 1 to 3, and the suffix /月 at 4 and 5;
        // colorAt takes the last color span that covers a single character.
        val text = view.text as Spanned
        assertEquals("¥9.9/月", text.toString())
        fun colorAt(i: Int) = text.getSpans(i, i + 1, ForegroundColorSpan::class.java).last().foregroundColor
        assertEquals(Color.RED, colorAt(0))
        assertEquals(Color.BLUE, colorAt(4))
        // Empty strikethrough spans are dropped before the comparison; the only range left must be
        // the content's, 1 until 4.
        val struck = text.getSpans(0, text.length, StrikethroughSpan::class.java)
            .filter { text.getSpanEnd(it) > text.getSpanStart(it) }
            .map { text.getSpanStart(it) until text.getSpanEnd(it) }
        assertEquals(listOf(1 until 4), struck)

        // A null prefix and an empty suffix both leave only the content text.
        view.setPrefixText(null)
        view.setSuffixText("")
        assertEquals("9.9", view.text.toString())
    }

    @Test
    fun fileHelpersCopyCreateAndDelete() {
        // Every path below is under this folder, and the test removes it at the end.
        val dir = File(RuntimeEnvironment.getApplication().cacheDir, "files-test")
        val source = File(dir, "a/source.bin")
        // createFolder reports by returning a message string. The first call creates a/, the
        // second call finds it there and returns a different message, and a path that is an
        // existing file returns a third.
        assertEquals("\u521b\u5efa\u6587\u4ef6\u5939\u6210\u529f", FileUtils.createFolder(source.parent))
        assertEquals("\u6587\u4ef6\u5939\u5df2\u5b58\u5728\uff0c\u65e0\u9700\u521b\u5efa", FileUtils.createFolder(source.parent))
        // The values 0 to 2499 are cast to bytes, so the content cycles through every byte value
        // and a partial copy would not match.
        val bytes = ByteArray(2500) { it.toByte() }
        source.writeBytes(bytes)
        assertEquals("\u521b\u5efa\u6587\u4ef6\u5939\u5931\u8d25", FileUtils.createFolder(source.path))

        // A missing source leaves no target; a copy over a longer file replaces it whole.
        val target = File(dir, "a/b/target.bin")
        // Copying from a missing path returns false and must not create target.
        assertFalse(FileUtils.copyFile(File(dir, "missing").path, target.path))
        assertFalse(target.exists())
        target.parentFile!!.mkdirs()
        // The 5000-byte file is longer than the 2500-byte source, so equal bytes afterwards show
        // that the copy dropped the old tail instead of writing over only the start.
        target.writeBytes(ByteArray(5000))
        assertTrue(FileUtils.copyFile(source.path, target.path))
        assertArrayEquals(bytes, target.readBytes())

        // createFile on the existing target returns a file of length 0, although target held 2500
        // bytes.
        assertEquals(0L, FileUtils.createFile(target.path).length())
        assertTrue(target.exists())

        // A picture saved into a missing folder gives no path; into its folder, the path of the saved file.
        val picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        // saveBitmapAsJpeg takes a folder, not a file name: a missing folder gives null, while an
        // existing one gives the path of a non-empty file.
        assertNull(BitmapUtils.saveBitmapAsJpeg(RuntimeEnvironment.getApplication(), picture, File(dir, "none").path))
        assertTrue(File(BitmapUtils.saveBitmapAsJpeg(RuntimeEnvironment.getApplication(), picture, source.parent)).length() > 0)

        // deleteFile returns true both for an empty path and for a missing file; deleteFolder
        // returns true while the folder exists and false once it is gone.
        assertTrue(FileUtils.deleteFile(""))
        assertTrue(FileUtils.deleteFile(File(dir, "missing").path))
        assertTrue(FileUtils.deleteFolder(dir.path))
        assertFalse(dir.exists())
        assertFalse(FileUtils.deleteFolder(dir.path))

        // The names are checked only by shape. formatTimestampName with an empty argument gives
        // eight digits, an underscore and five digits; getTimestampName has an extra six-digit
        // group.
        assertTrue(FileUtils.formatTimestampName("").matches(Regex("\\d{8}_\\d{5}")))
        assertTrue(FileUtils.getTimestampName().matches(Regex("\\d{8}_\\d{6}_\\d{5}")))
    }

    @Test
    fun commonListPopupDropsDownBelowItsAnchorAndClosesOnAPick() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val anchor = Button(activity)
        activity.setContentView(LinearLayout(activity).apply { addView(anchor) })
        // Idling lets the anchor be laid out before the popup is shown against it.
        shadowOf(Looper.getMainLooper()).idle()
        // The ids 1 and 2 belong to the items, but the listener receives list positions, so
        // picking the second row reports 1.
        val popup = CommonListPopupWindow(activity, mutableListOf(CommonModel(1, "月度会员"), CommonModel(2, "年度会员")))
        val picked = ArrayList<Int>()
        popup.setItemClickListener(object : CommonListPopupWindow.ItemClickListener {
            override fun onItemClick(popup: CommonListPopupWindow, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                picked.add(position)
            }
        })
        popup.showAsDropDown(anchor)
        // The list is filled after the popup is shown; waiting for two children keeps
        // getChildAt(1) from returning null.
        AppDriver.waitFor(500) { popup.mBinding.couponList.childCount == 2 }
        // the default size wraps the list
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, popup.height)
        assertEquals(listOf("月度会员", "年度会员"), AppDriver.texts(popup.contentView))

        // One click both reports position 1 and dismisses the popup.
        popup.mBinding.couponList.getChildAt(1).performClick()
        assertEquals(listOf(1), picked)
        assertFalse(popup.isShowing)
    }
}

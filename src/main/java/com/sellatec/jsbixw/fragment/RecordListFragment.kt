/*
 * Lists saved records of one type, either voice, photo or video. The type is given through
 * arguments when the factory creates the fragment. On first show it picks the layout, layout
 * manager and click handling for that type, loads matching records newest first, and deletes any
 * whose file is gone. Photo and video taps need login; non-VIP users see an interstitial, while
 * VIP users open the file if it still exists. New records arrive through addRecord and go to the
 * top of the list.
 */
package com.sellatec.jsbixw.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.sellatec.app.ad.InterstitialBaseActivity
import com.sellatec.jsbixw.R
import com.sellatec.jsbixw.activity.PreviewPhotoActivity
import com.sellatec.jsbixw.adapter.DecibelsRecordAdapter
import com.sellatec.jsbixw.entity.DecibelsRecordModel
import com.sellatec.jsbixw.util.UserManager
import com.sellatec.jsbixw.loginAndVip.ui.LoginPasswordActivity
import com.sample.app.util.FuncSwitchUtils
import com.zendarel.media.picker.activity.PreviewVideoActivity
import com.zendarel.media.picker.model.MediaPickerPreviewParameter
import kotlinx.android.synthetic.main.fragment_record_list.*
import org.litepal.LitePal
import java.io.File

class RecordListFragment : InterstitialBaseActivity() {
    /**
     * The default is used only when the arguments carry no type. onAttach overwrites it before
     * onFirstVisible reads it.
     */
    private var type = "video"
    /**
     * The adapter is created only in onFirstVisible, so addRecord and onDestroy check
     * isInitialized before using it.
     */
    private lateinit var adapter: DecibelsRecordAdapter

    override fun getLayoutResId(): Int
        = R.layout.fragment_record_list

    private fun createEmptyView(): View {
        val view = ImageView(fragmentContext)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        view.setImageResource(R.mipmap.no_record_data)
        view.scaleType = ImageView.ScaleType.CENTER
        return view
    }

    override fun onFirstVisible() {
        // Voice records use a single-column list row, and every other type uses a two-column grid
        // tile.
        val layoutId = if (type == "voice") R.layout.decibels_list_layout else R.layout.item_photo_video
        adapter = DecibelsRecordAdapter(layoutId)
        if (type == "voice") {
            recycler_record.layoutManager = LinearLayoutManager(fragmentContext)
        } else {
            // Only grid types get a click handler, so tapping a voice row does nothing here.
            adapter.setOnItemClickListener { _, _, position -> //点击事件
                val model = adapter.getItem(position)
                if (!UserManager.getInstance().isLogin()) {
                    LoginPasswordActivity.start(fragmentContext, false)
                    return@setOnItemClickListener
                }
                when (model.type) {
                    "video" -> { //视频
                        if (!UserManager.getInstance().isVip()) {
                            showInterstitialAd("OpenVideo")
                        } else {
                            // The file can be removed after the list loaded, so existence is
                            // checked again at tap time.
                            if (!File(model.path).exists()) {
                                showErrorTip(recycler_record, "视频已被删除")
                            } else {
                                FuncSwitchUtils.countFuncUse("OpenVideo")
                                //浏览视频
                                PreviewVideoActivity.launch(
                                    fragmentContext,
                                    MediaPickerPreviewParameter()
                                        .statusTheme("Dark")
                                        .path(model.path)
                                )
                            }
                        }
                    }
                    "photo" -> { //照片
                        if (!UserManager.getInstance().isVip()) {
                            showInterstitialAd("OpenPicture")
                        } else {
                            if (!File(model.path).exists()) {
                                showErrorTip(recycler_record, "照片已被删除")
                            } else {
                                FuncSwitchUtils.countFuncUse("OpenPicture")
                                //浏览照片
                                PreviewPhotoActivity.open(
                                    fragmentContext,
                                    model.path
                                )
                            }
                        }
                    }
                }
            }
            recycler_record.layoutManager = GridLayoutManager(fragmentContext, 2)
        }
        val itemAnimator = recycler_record.itemAnimator
        (itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        recycler_record.adapter = adapter
        adapter.setEmptyView(createEmptyView())
        // The order is newest first, which matches addRecord inserting at index 0.
        val findList = LitePal.where("type=?", type).order("time desc")
            .find(
                DecibelsRecordModel::class.java
            )
        // Missing files are gathered first and removed after the loop, because removing from
        // findList while iterating it would throw.
        val nullList = ArrayList<DecibelsRecordModel>()
        for (model in findList) {
            if (!File(model.path).exists()) {
                nullList.add(model)
                // The stale row is also removed from the database, so it will not return on the
                // next load.
                LitePal.delete(DecibelsRecordModel::class.java, model.id)
            }
        }
        findList.removeAll(nullList)
        adapter.setNewInstance(findList)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A missing argument keeps the current type instead of null.
        type = arguments?.getString("type") ?: type
    }

    fun addRecord(model: DecibelsRecordModel) {
        // Records that arrive before first show are dropped here, because onFirstVisible loads
        // them from the database anyway.
        if (!::adapter.isInitialized) return
        adapter.addData(0, model)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter's player lives as long as the fragment, as the kept view does.
        if (::adapter.isInitialized) adapter.release()
    }

    companion object {
        /**
         * Exposes the single Factory, whose private constructor allows no other instances.
         */
        val FACTORY = Factory.INSTANCE
    }

    class Factory private constructor() {
        /**
         * The type goes into the arguments bundle, which onAttach reads back.
         */
        fun newInstance(type: String): RecordListFragment {
            val fragment = RecordListFragment()
            val bundle = Bundle().apply {
                putString("type", type)
            }
            fragment.arguments = bundle
            return fragment
        }

        companion object {
            val INSTANCE = Factory()
        }
    }
}

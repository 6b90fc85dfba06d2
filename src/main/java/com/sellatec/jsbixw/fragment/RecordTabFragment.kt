/*
 * Hosts three record lists as pager tabs, in the order voice, photo, video, to match the titles.
 * It registers for events once its view is inflated, and routes each posted RecordEvent to the
 * list whose index matches the record's type.
 */
package com.sellatec.jsbixw.fragment

import com.sellatec.jsbixw.R
import com.sellatec.jsbixw.adapter.TabPagerAdapter
import com.sellatec.jsbixw.base.BaseFragment
import com.sellatec.jsbixw.entity.RecordEvent
import kotlinx.android.synthetic.main.fragment_record_tab.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecordTabFragment : BaseFragment() {
    /**
     * The index order is fixed by onFirstVisible, and doRecordEvent depends on it: 0 is voice, 1
     * is photo and 2 is video.
     */
    private val fragments = ArrayList<BaseFragment>()

    override fun getLayoutResId(): Int
        = R.layout.fragment_record_tab

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doRecordEvent(event: RecordEvent) {
        // Records with another type, or no model, are ignored, and so are records that come before
        // the tabs exist: their lists load them from the database when first shown.
        if (event.model != null && fragments.isNotEmpty()) {
            // Each type goes to the list created with the same type string, so the record lands
            // where that list's database query would also find it.
            when (event.model.type) {
                "photo" -> {
                    (fragments[1] as RecordListFragment).addRecord(event.model)
                }
                "video" -> {
                    (fragments[2] as RecordListFragment).addRecord(event.model)
                }
                "voice" -> {
                    (fragments[0] as RecordListFragment).addRecord(event.model)
                }
            }
        }
    }

    override fun onViewInflated() {
        super.onViewInflated()
        // Registering here means events posted after inflation but before first show reach
        // doRecordEvent and are skipped while the list is empty.
        registerEventBus()
    }

    override fun onFirstVisible() {
        fragments.add(RecordListFragment.FACTORY.newInstance("voice"))
        fragments.add(RecordListFragment.FACTORY.newInstance("photo"))
        fragments.add(RecordListFragment.FACTORY.newInstance("video"))
        val mTitles = arrayListOf("分贝", "照片", "视频")
        qvp_record.adapter = TabPagerAdapter(childFragmentManager, fragments, mTitles)
        stl_record.setViewPager(qvp_record)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

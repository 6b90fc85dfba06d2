/*
 * Hosts the app's four main pages in a pager that cannot be swiped, driven by a bottom tab bar. It
 * also starts the user, feature-switch and version checks. setupTabs and setupViewPager create
 * tabs and fragments in the same order, so tab index and page index match. The second page is not
 * a real destination: selecting it opens the camera screen, or the login screen when signed out,
 * and the pager returns to the last other page after one second. onResume removes the banner for
 * VIP users.
 */
package com.sellatec.jsbixw.activity

import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.sellatec.jsbixw.R
import com.sellatec.app.ad.BannerBaseActivity
import com.sellatec.jsbixw.adapter.TabPagerAdapter
import com.sellatec.jsbixw.base.BaseFragment
import com.sellatec.jsbixw.fragment.DecibelsMeterFragment
import com.sellatec.jsbixw.fragment.PlaceholderFragment
import com.sellatec.jsbixw.fragment.RecordTabFragment
import com.sellatec.jsbixw.loginAndVip.ui.LoginPasswordActivity
import com.sellatec.jsbixw.loginAndVip.ui.MineFragment
import com.sellatec.jsbixw.util.UserManager
import com.sample.app.util.AudioRecorder
import com.sample.app.util.CheckVersionUtils
import com.sample.app.util.FuncSwitchUtils
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.tab.QMUITab
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder
import kotlinx.android.synthetic.main.activity_main.*
import org.jetbrains.anko.startActivity

class MainActivity : BannerBaseActivity() {

    override fun init() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        setupTabs()
        setupViewPager()
        UserManager.getInstance().init()
        FuncSwitchUtils.fetchSwitches()
        CheckVersionUtils.checkAppVersion()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so a user who became VIP on another screen loses the banner
        // on return. The child check skips a banner that is already empty.
        if (UserManager.getInstance().isVip && bannerView.childCount > 0) {
            bannerView.removeAllViews()
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_main

    private fun setupViewPager() {
        val fragmentList = arrayListOf<BaseFragment>(
            DecibelsMeterFragment(),
            PlaceholderFragment(),
            RecordTabFragment(),
            MineFragment(),
        )
        pager.adapter = TabPagerAdapter(supportFragmentManager, fragmentList)
        // A limit equal to the page count (four) keeps every fragment alive, so switching tabs
        // does not recreate pages.
        pager.offscreenPageLimit = fragmentList.size
        tabs.setupWithViewPager(pager, false)

        // Holds the last selected page other than the camera page. It is never set to 1, so the
        // delayed jumps below always land on a real page. Example: from page 2, selecting page 1
        // schedules setCurrentItem(2), and the resulting onPageSelected(2) leaves it at 2.
        var lastPosition = 0
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageSelected(position: Int) {
                // The camera tab only launches CameraActivity and then returns to the previous page
                if (position == 1) {
                    if (!UserManager.getInstance().isLogin) {
                        LoginPasswordActivity.start(mContext, false)
                        // The early return skips the recording check and camera launch for
                        // signed-out users.
                        pager.postDelayed({ pager.setCurrentItem(lastPosition, false) }, 1000)
                        return
                    }
                    if (AudioRecorder.isRecording()) {
                        showInfoTip(pager, "当前正在测量，请先停止")
                    } else {
                        FuncSwitchUtils.countFuncUse("Camera")
                        startActivity<CameraActivity>()
                    }
                    // Scheduled in both branches, so the camera tab never stays selected, even
                    // when the launch was refused because measuring is in progress.
                    pager.postDelayed({ pager.setCurrentItem(lastPosition, false) }, 1000)
                } else if (lastPosition != position) {
                    lastPosition = position
                }
            }
        })
    }

    private fun setupTabs() {
        // Pages change only through the tab bar or setCurrentItem.
        pager.setSwipeable(false)
        // 10 sp converted to pixels for this display, used for both icon width and height.
        val tabIconSize = QMUIDisplayHelper.sp2px(this, 10)
        val builder = tabs.tabBuilder().apply {
            setSelectedIconScale(1f)
            setNormalIconSizeInfo(tabIconSize, tabIconSize)
            setColor(Color.parseColor("#dbdbdb"), Color.parseColor("#2C5CCB"))
            setDynamicChangeIconColor(false)
            skinChangeWithTintColor(false)
        }
        // The same builder is reused and createTab only replaces drawables and text, so the icon
        // size and colours set above apply to all four tabs.
        tabs.addTab(createTab(builder, R.mipmap.tab_measure_normal, R.mipmap.tab_measure_selected, "测量"))
        tabs.addTab(createTab(builder, R.mipmap.tab_camera_normal, R.mipmap.tab_camera_selected, "相机"))
        tabs.addTab(createTab(builder, R.mipmap.tab_record_normal, R.mipmap.tab_record_selected, "记录"))
        tabs.addTab(createTab(builder, R.mipmap.tab_mine_normal, R.mipmap.tab_mine_selected, "我的"))
        tabs.notifyDataChanged()
    }

    private fun createTab(
        builder: QMUITabBuilder,
        normalDrawableRes: Int,
        selectedDrawableRes: Int,
        title: String
    ): QMUITab {
        builder.setNormalDrawable(ContextCompat.getDrawable(this, normalDrawableRes))
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, selectedDrawableRes))
        builder.setText(title)
        return builder.build(this)
    }
}

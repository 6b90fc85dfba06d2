/*
 * Builds the about screen: a back button that closes the screen, a version label, and a
 * customer-service block shown only when QQ details have been loaded in AppConfig.
 */
package com.sellatec.jsbixw.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.Checkable
import com.sellatec.jsbixw.R
import com.sellatec.jsbixw.base.BaseActivity
import com.sellatec.jsbixw.util.AppConfig
import com.sellatec.jsbixw.util.click.*
import kotlinx.android.synthetic.main.activity_about_us.*

class AboutUsActivity : BaseActivity() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_about_us
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        topBar.setTitle("关于我们")
        val backButton = topBar.addLeftBackImageButton()
        backButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The click is accepted when more than 200 ms have passed since the recorded click
                // time, or whenever the button is Checkable; an accepted click stores the new time
                // before closing the screen.
                var now = System.currentTimeMillis()
                // ignore repeated clicks within 200 ms
                if (now - backButton.getLastClickTime() > 200L ||
                    backButton is Checkable
                ) {
                    backButton.setLastClickTime(now)
                    finish()
                }
            }
        })
        // The version shows the "-CS" suffix when the app talks to another server than the built-in
        // one.
        val type = if (AppConfig.getBaseUrl().equals(AppConfig.DEFAULT_BASE_URL)) "" else "-CS"
        tv_app_version.text = "V2.0.2${type}"
        // When the flag is false, both service views are set to GONE, so they also take no layout
        // space.
        if (AppConfig.qqLoaded) {
            tv_customer_service.visibility = View.VISIBLE
            tv_service_des.visibility = View.VISIBLE

            tv_customer_service.text = "客服QQ: ${AppConfig.serviceQq}"
            tv_service_des.text =
                "客服工作时间：工作日9:00-12:00,14:00-18:00。\n非工作日或者节假日时间可以qq留言，客服小姐姐看到消息后会第一时间为您解决处理哦！"
        } else {
            tv_customer_service.visibility = View.GONE
            tv_service_des.visibility = View.GONE
        }
    }
}

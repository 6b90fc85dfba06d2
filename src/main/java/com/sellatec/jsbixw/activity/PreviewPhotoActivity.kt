/*
 * Shows one image full screen, loaded with Glide from the "path" extra, and closes at once when
 * that extra is missing or empty. Launcher.open writes the same key, and the top-bar close button
 * finishes the screen.
 */
package com.sellatec.jsbixw.activity

import android.content.Context
import com.sellatec.jsbixw.R
import com.sellatec.app.ad.BannerBaseActivity
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.activity_preview_photo.*
import org.jetbrains.anko.startActivity

class PreviewPhotoActivity : BannerBaseActivity() {

    override fun init() {
        val path = intent.getStringExtra("path")
        if (path.isNullOrEmpty()) {
            finish()
            return
        }

        topBar.addRightImageButton(R.mipmap.icon_top_bar_close, R.id.topbar_right_change_button).setOnClickListener {
            finish()
        }

        Glide.with(mContext)
            .load(path)
            .into(photo_view)
    }

    override fun getLayoutResId(): Int = R.layout.activity_preview_photo

    companion object Launcher {
        fun open(context: Context, path: String) {
            context.startActivity<PreviewPhotoActivity>("path" to path)
        }
    }
}

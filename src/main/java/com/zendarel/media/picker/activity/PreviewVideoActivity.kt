/*
 * Plays one video full screen. launch puts a MediaPickerPreviewParameter into the intent; onCreate
 * reads it back, picks the status-bar mode from statusTheme and starts the JiaoZi player on its
 * path.
 */
package com.zendarel.media.picker.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.zendarel.media.picker.R
import com.zendarel.media.picker.model.MediaPickerPreviewParameter

/**
 * 视频预览：用 JiaoZi 播放器播放参数中的视频路径
 */
class PreviewVideoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast fails if the activity is started without this extra, so launch is the intended
        // entry point.
        val parameter = intent.getSerializableExtra(EXTRA_PARAMETER) as MediaPickerPreviewParameter
        if (parameter.statusTheme == "Dark") {
            QMUIStatusBarHelper.setStatusBarDarkMode(this)
        } else {
            QMUIStatusBarHelper.setStatusBarLightMode(this)
        }
        setContentView(R.layout.media_picker_activity_preview_video)
        val player = findViewById<JzvdStd>(R.id.mediaPicker_video)
        player.setUp(parameter.path, "")
        player.startVideo()
    }

    override fun onBackPressed() {
        // 全屏播放时先退出全屏
        if (Jzvd.backPress()) return
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Released on every pause. onCreate is the only place that starts playback, so returning
        // to this screen does not resume the video.
        Jzvd.releaseAllVideos()
    }

    companion object {
        private const val EXTRA_PARAMETER = "parameter"

        @JvmStatic
        fun launch(context: Context, parameter: MediaPickerPreviewParameter) {
            context.startActivity(Intent(context, PreviewVideoActivity::class.java).putExtra(EXTRA_PARAMETER, parameter))
        }
    }
}

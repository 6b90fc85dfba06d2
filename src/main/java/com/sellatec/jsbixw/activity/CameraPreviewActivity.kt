/*
 * Shows a saved photo or video record and lets the user keep it. init loads the record by the "id"
 * extra and closes the screen if it is missing. A photo is shown with Glide. A video is first
 * cropped by ffmpeg into a new file, which is then played. The save button calls registerAdClose,
 * and saving continues in onAdClosed: a photo is copied first, and then both kinds go through
 * saveVideo. That method writes the current path of the shared mRecordModel to the database, posts
 * an event and closes the screen.
 */
package com.sellatec.jsbixw.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import cn.jzvd.Jzvd
import com.sellatec.jsbixw.App
import com.sellatec.jsbixw.R
import com.sellatec.app.ad.BannerBaseActivity
import com.sellatec.jsbixw.entity.DecibelsRecordModel
import com.sellatec.jsbixw.entity.RecordEvent
import com.sample.app.util.BitmapUtils
import com.sample.app.util.FileUtils
import com.sample.app.util.PreferenceHelper
import com.bumptech.glide.Glide
import com.zendarel.media.picker.utils.MediaUtils
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.microshow.rxffmpeg.RxFFmpegSubscriber
import java.io.File
import kotlin.concurrent.thread
import kotlinx.android.synthetic.main.activity_camera_preview.*
import org.greenrobot.eventbus.EventBus
import org.litepal.LitePal

@SuppressLint("SetTextI18n")
class CameraPreviewActivity : BannerBaseActivity() {

    /**
     * This is set once in init and then read by every later step. The crop and photo-copy steps
     * replace its path in memory, and only saveVideo stores that path.
     */
    private var mRecordModel: DecibelsRecordModel? = null
    private var progressText: TextView? = null
    private var progressBar: ProgressBar? = null
    private var mProgressDialog: Dialog? = null
    /**
     * The subscriber is kept so onDestroy can dispose it.
     */
    private var mRxFFmpegSubscriber: RxFFmpegSubscriber? = null

    /**
     * This is set at the end of init, so it is ready before onAdClosed can reach saveVideo.
     */
    private lateinit var mSpUtils: PreferenceHelper

    override fun getLayoutResId(): Int {
        return R.layout.activity_camera_preview
    }

    override fun init() {
        val videoId = intent.getLongExtra("id", 0L)
        val model = LitePal.find(DecibelsRecordModel::class.java, videoId)
        if (model == null) {
            finish()
            return
        }
        mRecordModel = model

        // The close button sits on the right and the save button on the left, despite the ids of
        // the two buttons.
        topBar.addRightImageButton(R.mipmap.icon_top_bar_close, R.id.topbar_right_change_button).setOnClickListener {
            finish()
        }
        topBar.addLeftImageButton(R.mipmap.ic_save_photo, R.id.topbar_right_save_button).setOnClickListener {
            registerAdClose()
        }
        if (mRecordModel!!.type == "photo") {
            Glide.with(this)
                .load(mRecordModel!!.path)
                .into(photo_view)
        } else {
            // Only records whose type is not "photo" are cropped. Intents from createIntent carry
            // no height, so such records hit the zero-height check and close.
            cropVideo(model!!.path)
        }

        // The counts of saved items per record type live in the "VipSp" preferences.
        mSpUtils = PreferenceHelper(mContext, "VipSp")
    }

    /**
     * Saving is posted to the top bar so it runs on the UI thread after the ad callback returns.
     */
    override fun onAdClosed() {
        super.onAdClosed()
        topBar.post {
            if (mRecordModel!!.type == "photo") {
                savePhoto()
            } else {
                saveVideo()
            }
        }
    }

    private fun initVideo(savePath: String) {
        video_view.visibility = View.VISIBLE

        video_view.post {
            video_view.setUp(savePath, "")
            // Once the play callback fires, startVideo begins playback.
            video_view.setPlayCallBack {
                video_view.startVideo()
            }

            video_view.startVideoAfterPreloading()
        }
    }

    private fun cropVideo(path: String) {
        val oldFile = File(path)
        if (!oldFile.exists()) {
            Toast.makeText(this, "视频文件不存在~", Toast.LENGTH_SHORT).show()
            return
        }
        // The cropped copy gets a new timestamped name in the app video folder, so the original
        // file is left in place.
        val savePath = App.getInstance().videoPath + "/vid_" + FileUtils.getTimestampName() + ".mp4"
        val cropY = intent.getIntExtra("crop_y", 0)
        val viewH = QMUIDisplayHelper.getRealScreenSize(mContext)[1]
        val cropH = intent.getIntExtra("height", 0)
        // Both ratios are fractions of the real screen height. For example, a height of 2000,
        // "height" of 1000 and "crop_y" of 500 give rateH 0.5 and rateY 0.25.
        val rateH = cropH * 1.0f / viewH
        val rateY = cropY * 1.0f / viewH

        // A missing or zero height ends the screen before any dialog or ffmpeg work starts.
        if (cropH <= 0) {
            Toast.makeText(this, "视频异常，请重新拍摄~", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        showProgressDialog()
        mRxFFmpegSubscriber = object : RxFFmpegSubscriber() {
            override fun onError(message: String?) {
                runOnUiThread {
                    mProgressDialog.dismissProgressDialog()
                    Toast.makeText(this@CameraPreviewActivity, "视频异常，请稍后再试~", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFinish() {
                runOnUiThread {
                    mProgressDialog.dismissProgressDialog()

                    // Only the in-memory path changes here. If the user leaves without saving, the
                    // database still points at the uncropped file.
                    mRecordModel!!.path = savePath
                    initVideo(savePath)
                }
            }

            override fun onCancel() {
            }

            override fun onProgress(progress: Int, time: Long) {
                if (null != mProgressDialog && mProgressDialog!!.isShowing) {
                    // Progress values of 0 or below leave the "正在处理视频" text set on show untouched.
                    if (progress > 0) {
                        progressText?.text = "正在处理 $progress%"
                        progressBar?.progress = progress
                    }
                }
            }
        }
        // keep only the part of the frame that was visible in the preview
        val cmds =
            ("ffmpeg -i $path -vf crop=iw:ih*$rateH:0:ih*$rateY $savePath").split(" ")
        RxFFmpegInvoke.getInstance()
            .runCommandRxJava(cmds.toTypedArray())
            .subscribe(mRxFFmpegSubscriber!!)
    }

    private fun savePhoto() {
        showUncancelableLoadingDialog("正在保存")
        // The file copy runs on a new background thread, and every UI change goes back through
        // runOnUiThread.
        thread {
            val savePath = App.getInstance().imgPath + "/" + BitmapUtils.createImageName()
            if (FileUtils.copyFile(mRecordModel!!.path, savePath)) {
                runOnUiThread {
                    dismissLoadingDialog()
                    mRecordModel!!.path = savePath
                    // After a successful copy, the photo record points at the new image path, and
                    // saveVideo stores and announces it like a video.
                    saveVideo()
                }
            } else {
                runOnUiThread {
                    dismissLoadingDialog()
                    showErrorTip(topBar, "保存失败，请重新拍摄")
                }
            }
        }
    }

    private fun saveVideo() {
        // The counter key is the record type, so photos and videos are counted apart; a stored 3
        // becomes 4.
        val count = mSpUtils.getInt2(mRecordModel!!.type, 0)
        mSpUtils.putInt2(mRecordModel!!.type, count + 1)
        val values = ContentValues()
        values.put("path", mRecordModel!!.path)
        // Only the path column is updated, on the row with the record's id.
        LitePal.update(DecibelsRecordModel::class.java, values, mRecordModel!!.id)

        MediaUtils.scanFile(this, mRecordModel!!.path)

        EventBus.getDefault().post(RecordEvent(mRecordModel!!))

        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
        setResult(RESULT_OK)
        finish()
    }

    private fun showProgressDialog() {
        // The dialog is built once and reused. Later calls only show it again if it is hidden.
        if (null != mProgressDialog) {
            if (!mProgressDialog!!.isShowing) {
                mProgressDialog?.show()
            }
        } else {
            mProgressDialog = Dialog(mContext, R.style.DialogTheme)
            mProgressDialog?.setContentView(R.layout.dialog_progress)
            mProgressDialog?.setCanceledOnTouchOutside(false)
            mProgressDialog?.setCancelable(false)

            mProgressDialog?.also {
                progressText = it.findViewById<View>(R.id.text_progress) as? TextView
                progressBar = it.findViewById<View>(R.id.progress_bar) as? ProgressBar
                // The show listener resets the text and bar on every show, so a reused dialog
                // starts from 0.
                it.setOnShowListener {
                    progressText?.text = "正在处理视频"
                    progressBar?.setProgress(0)
                }
                it.show()
            }
        }
    }

    /**
     * This does nothing when the dialog is null or already hidden, so it can be called from
     * onError, onFinish and onDestroy in any order.
     */
    private fun Dialog?.dismissProgressDialog() {
        this?.also {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Players are released, the progress dialog closed and the ffmpeg subscriber disposed so no
        // callback reaches this screen after it is gone; dispose errors are only logged.
        Jzvd.releaseAllVideos()
        mProgressDialog.dismissProgressDialog()

        try {
            mRxFFmpegSubscriber?.dispose()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        fun createIntent(context: Context, videoId: Long): Intent {
            return Intent(context, CameraPreviewActivity::class.java).apply {
                putExtra("id", videoId)
            }
        }

        /**
         * "crop_y" and "height" are read in cropVideo as pixel values against the real screen
         * height. A height of 0 or less makes a video record close without cropping.
         */
        fun createCropIntent(context: Context, videoId: Long, cropY: Int, height: Int): Intent {
            return Intent(context, CameraPreviewActivity::class.java).apply {
                putExtra("id", videoId)
                putExtra("crop_y", cropY)
                putExtra("height", height)
            }
        }
    }
}

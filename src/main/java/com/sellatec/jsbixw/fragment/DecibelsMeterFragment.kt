/*
 * Records audio to a timestamped AMR file while showing live decibel readings, and saves each
 * finished session as a decibel record. A start button click requires login, then shows an
 * interstitial. When the interstitial closes, the fragment checks or requests the record and
 * storage permissions before it starts the recorder. The recorder's listener writes min, max and
 * average into the shared current record and redraws the gauge. Stopping stamps the duration,
 * saves the record, has the media scanner index the file and posts a RecordEvent so the record
 * lists can show it.
 */
package com.sellatec.jsbixw.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.view.View
import com.sellatec.app.ad.InterstitialBaseActivity
import com.sellatec.jsbixw.App
import com.sellatec.jsbixw.R
import com.sellatec.jsbixw.entity.DecibelsRecordModel
import com.sellatec.jsbixw.entity.RecordEvent
import com.sellatec.jsbixw.util.UserManager
import com.sellatec.jsbixw.loginAndVip.ui.LoginPasswordActivity
import com.sample.app.util.AudioRecorder
import com.sample.app.util.FileUtils
import com.sample.app.util.FuncSwitchUtils
import com.sample.app.util.PreferenceHelper
import com.zendarel.media.picker.utils.MediaUtils
import com.zendarel.media.picker.utils.permission.PermissionRequester
import com.hjq.permissions.XXPermissions
import kotlinx.android.synthetic.main.fragment_decibels_meter.*
import org.greenrobot.eventbus.EventBus

@SuppressLint("SetTextI18n")
class DecibelsMeterFragment : InterstitialBaseActivity() {
    private val recorder = AudioRecorder()
    /**
     * Replaced at each successful start. The decibel listener fills it in while recording, and
     * stopping saves it.
     */
    private var currentRecord = DecibelsRecordModel()
    /**
     * Set in onFirstVisible before the button listener exists, so startRecording never sees it
     * uninitialized.
     */
    private lateinit var spUtils: PreferenceHelper

    override fun getLayoutResId(): Int
        = R.layout.fragment_decibels_meter

    /**
     * The branches cover every Int with no gaps, so exactly one icon is set; for example, 65 falls
     * in 60..69 and shows meter_map_4.
     */
    private fun updateFlagIcon(decibels: Int) {
        when {
            decibels < 20 -> iv_flag.setImageResource(R.mipmap.meter_map_1)
            decibels in 20..39 -> iv_flag.setImageResource(R.mipmap.meter_map_2)
            decibels in 40..59 -> iv_flag.setImageResource(R.mipmap.meter_map_3)
            decibels in 60..69 -> iv_flag.setImageResource(R.mipmap.meter_map_4)
            decibels in 70..89 -> iv_flag.setImageResource(R.mipmap.meter_map_5)
            decibels >= 90 -> iv_flag.setImageResource(R.mipmap.meter_map_6)
        }
    }

    /**
     * Any exception from file creation or the recorder becomes an error tip instead of a crash.
     */
    private fun startRecording() {
        try {
            val filename =
                App.getInstance().audioPath + "/" + FileUtils.getTimestampName() + ".amr"
            // On a false return the method exits before any view, record or counter changes, so
            // the button keeps its idle icon.
            if (!recorder.startRecording(FileUtils.createFile(filename))) {
                showErrorTip(topBar, "启动录音失败")
                return
            }
            iv_flag.visibility = View.VISIBLE
            iv_flag.setImageResource(R.mipmap.meter_map_1)
            qib_start.setImageResource(R.mipmap.btn_voice_start)
            // A new model is used so the previously saved record is not changed by later listener
            // updates.
            currentRecord = DecibelsRecordModel()
            currentRecord.path = filename
            currentRecord.type = "voice"
            currentRecord.time = System.currentTimeMillis()
            // Keeps a running count of measurements in the "VipSp" preferences; a stored 0 becomes
            // 1.
            val voiceNum = spUtils.getInt2("voice", 0) + 1
            spUtils.putInt2("voice", voiceNum)
            FuncSwitchUtils.countFuncUse("Setdb")
        } catch (e: java.lang.Exception) {
            showErrorTip(topBar, "录音机已被占用或录音权限被禁止")
            return
        }
    }

    private fun stopRecording() {
        recorder.stop()
        // The duration is in milliseconds from the start stamp; a start at 1000 and a stop at 4500
        // give 3500.
        currentRecord.duration = System.currentTimeMillis() - currentRecord.time
        currentRecord.save()
        MediaUtils.scanFile(fragmentContext, currentRecord.path)
        // The posted event lets the record tab prepend the new entry without reloading from the
        // database.
        EventBus.getDefault().post(RecordEvent(currentRecord))
        tv_min.text = "0"
        tv_avg.text = "0"
        tv_max.text = "0"
        iv_flag.visibility = View.GONE
        decibels_view.refresh(0)
        qib_start.setImageResource(R.mipmap.btn_voice_stop)
    }

    /**
     * When permission is already held, recording starts at once. A denial does nothing, so the
     * user must press the button again.
     */
    private fun requestRecordPermission() {
        if (!hasRecordPermissions()) {
            PermissionRequester.requestPermissionsFromFragment(
                this,
                "需要录音、存储权限，用于分贝测量并保存音频文件",
                object : PermissionRequester.PermissionCallback {
                    override fun onGranted() {
                        startRecordingFromPermission()
                    }

                    override fun onDenied() {}
                },
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        } else {
            startRecording()
        }
    }

    private fun startRecordingFromPermission() {
        startRecording()
    }

    /**
     * This needs RECORD_AUDIO and at least one of MANAGE_EXTERNAL_STORAGE or
     * WRITE_EXTERNAL_STORAGE.
     */
    private fun hasRecordPermissions(): Boolean {
        return (
                XXPermissions.isGranted(
                    fragmentContext,
                    Manifest.permission.RECORD_AUDIO
                )
                        && (XXPermissions.isGranted(
                    fragmentContext,
                    Manifest.permission.MANAGE_EXTERNAL_STORAGE
                )
                        || XXPermissions.isGranted(
                    fragmentContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ))
                )
    }

    override fun onFirstVisible() {
        topBar.setTitle("测分贝")
        // Each callback overwrites the record's min, max and average, so the values saved at stop
        // are the last ones reported.
        recorder.setOnDecibelsChangeListener { decibels, min, max, avg ->
            updateFlagIcon(decibels)
            currentRecord.min = min
            tv_min.text = currentRecord.min.toString() + "dB"
            currentRecord.max = max
            tv_max.text = currentRecord.max.toString() + "dB"
            currentRecord.avg = avg
            tv_avg.text = currentRecord.avg.toString() + "dB"
            decibels_view.refresh(decibels)
        }
        spUtils = PreferenceHelper(fragmentContext, "VipSp")
        qib_start.setOnClickListener {
            // The same button toggles between stopping and starting, based on the recorder's
            // global recording state.
            if (AudioRecorder.isRecording()) { //录音中点击了停止录音
                stopRecording()
            } else { //触发录音按钮
                if (!UserManager.getInstance().isLogin()) {
                    LoginPasswordActivity.start(fragmentContext, false)
                    return@setOnClickListener
                }
                // The click only shows the ad; recording begins from onInterstitialClosed.
                showInterstitialAd("Setdb")
            }
        }
    }

    override fun onDestroy() {
        try {
            // A session still running when the screen is destroyed is stopped, so its record is
            // saved. Errors are printed so super.onDestroy still runs.
            if (AudioRecorder.isRecording()) {
                stopRecording()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onInterstitialClosed() {
        super.onInterstitialClosed()
        // Posting to the top bar runs the permission request on a later main-thread pass, outside
        // the close callback.
        topBar.post { requestRecordPermission() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

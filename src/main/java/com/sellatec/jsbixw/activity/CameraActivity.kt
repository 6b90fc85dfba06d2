/*
 * Runs a camera screen whose overlay shows the clock, the address and live decibel readings, and
 * saves each shot or clip together with a DecibelsRecordModel row. Photo mode merges the camera
 * frame with a bitmap of the overlay. Video mode records the screen through
 * ScreenCaptureController, not the camera. Decibels come from two sources: the AudioRecorder
 * listener while idle, and amplitude samples from the capture controller during screen recording.
 * TimerHandler drives both the one-second clock and the 200 ms sampling. After each save, a
 * preview screen opens through turnCameraLauncher; a result other than RESULT_OK deletes the saved
 * row.
 */
package com.sellatec.jsbixw.activity

import android.Manifest.permission
import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.LinearSnapHelper
import com.sellatec.jsbixw.App
import com.sellatec.jsbixw.R
import com.sellatec.app.ad.BannerBaseActivity
import com.sellatec.jsbixw.adapter.MediaTypeAdapter
import com.sellatec.jsbixw.entity.DecibelsRecordModel
import com.sample.app.util.AudioRecorder
import com.sample.app.util.BitmapUtils
import com.sample.app.util.FileUtils
import com.sample.app.util.LocationUtils
import com.sample.app.util.NotificationHelper
import com.zendarel.media.picker.utils.permission.PermissionRequester
import com.zendarel.media.picker.widget.LoadingView
import com.hjq.permissions.XXPermissions
import com.pribevia.mediaprojection.Params
import com.pribevia.mediaprojection.callback.RecordCallback
import com.pribevia.mediaprojection.helper.ScreenCaptureController
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.concurrent.thread
import kotlin.math.log10
import org.litepal.LitePal

@SuppressLint("SetTextI18n")
class CameraActivity : BannerBaseActivity() {
    /**
     * Set to true when startVideoRecord begins and back to false only by a user stop in
     * toggleVideoRecording; while it stays true, onSaved returns without saving or opening the
     * preview.
     */
    private var isStartingVideo: Boolean = false
    override fun getLayoutResId(): Int
        = R.layout.activity_camera
    private lateinit var typeAdapter: MediaTypeAdapter
    /**
     * Kept so scrollToType and the idle scroll listener can read the first visible position of the
     * type list.
     */
    private lateinit var layoutManager: LinearLayoutManager
    //当前是否正在录制视频
    private var isRecordingVideo: Boolean = false
    //当前是否为前置摄像头
    private var isFrontCamera: Boolean = false
    //当前是否正在录屏
    private var isCapturing: Boolean = false
    //底部栏高度
    private var bottomHeight: Int = 0
    //顶部栏高度
    private var topBarHeight: Int = 0
    //当前记录
    private var record: DecibelsRecordModel = DecibelsRecordModel()
    //录音工具类
    private val recorder = AudioRecorder()
    //当前时间显示格式
    private val timeFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
    /**
     * Bound to the main looper so that handleMessage can update views directly.
     */
    private val timerHandler = TimerHandler(Looper.getMainLooper())

    companion object {
        private const val MSG_TIME_TICK = 1
        private const val MSG_DECIBEL_SAMPLE = 2

        /**
         * Shared through the companion so location code elsewhere can post to it; the observer in
         * init ignores the posted value and re-reads LocationUtils.address.
         */
        @JvmField
        val addressEvent = MutableLiveData<String>()
    }

    // 自定义 Handler 类处理定时任务
    private inner class TimerHandler(looper: Looper) : Handler(looper) {

        /**
         * Each message type updates its views, then reschedules itself, so each runs as a
         * self-repeating loop until its cancel method removes the pending message.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_TIME_TICK -> {
                    // 更新时间显示
                    findViewById<TextView>(R.id.tv_time).text = timeFormat.format(Date())
                    scheduleTimeTick() // 重新调度下一次时间更新
                }

                MSG_DECIBEL_SAMPLE -> {
                    // 处理分贝采样
                    val captureController = ScreenCaptureController.getInstance()
                    // The amplitude comes from the screen-capture controller, not from the
                    // AudioRecorder, because the recorder is stopped before capture starts.
                    val amplitude: Float =
                        captureController.getAmplitude()
                    // Samples of zero or below, or of one million and above, are skipped; log10 of
                    // zero or a negative value would give -Infinity or NaN. For amplitude 1000 the
                    // formula gives 20 * 3 = 60 dB.
                    if (amplitude > 0 && amplitude < 1000000) {
                        //转换分贝
                        val decibels = 20 * log10(amplitude.toDouble()).toFloat()
                        captureController.updateVolume(decibels)
                        //保留整数
                        val decibelsInt: Int = captureController.getVolume().toInt()
                        // A value of 0 counts as "not set yet", so the first valid sample fills
                        // both min and max; a real reading of 0 dB is therefore never kept as a
                        // bound.
                        if (record.min == 0 || record.min > decibelsInt) {
                            record.min = decibelsInt
                        }
                        if (record.max == 0 || record.max < decibelsInt) {
                            record.max = decibelsInt
                        }
                        // The average is the integer midpoint of min and max, not a running mean:
                        // with min 40 and max 71 it is 111 / 2 = 55.
                        record.avg=(record.min + record.max) / 2
                        findViewById<TextView>(R.id.tv_decibelCurrent).text=decibelsInt.toString()+"dB"
                        findViewById<TextView>(R.id.tv_decibelAll).text= "MAX:${record.max}\nMIN:${record.min}\nAVG:${record.avg}"
                    }
                    // Rescheduled even when the sample was skipped, so sampling keeps going until
                    // cancelDecibelSample is called.
                    scheduleDecibelSample() // 重新调度下一次分贝采样
                }
            }
        }

        /**
         * Both schedule methods post a single delayed message; calling one again before the
         * pending message fires queues a second one.
         */
        fun scheduleTimeTick() {
            sendEmptyMessageDelayed(MSG_TIME_TICK, 1000)
        }

        fun cancelTimeTick() {
            removeMessages(MSG_TIME_TICK)
        }

        fun scheduleDecibelSample() {
            sendEmptyMessageDelayed(MSG_DECIBEL_SAMPLE, 200)
        }

        fun cancelDecibelSample() {
            removeMessages(MSG_DECIBEL_SAMPLE)
        }
    }

    /**
     * Wires the camera switch, flash and shutter buttons, and registers turnCameraLauncher, which
     * takePhoto and onSaved use later.
     */
    private fun initClickListeners() {
        // 摄像头切换（前置/后置）
        findViewById<QMUIAlphaImageButton>(R.id.qib_switch).setOnClickListener {
            val cameraView = findViewById<com.sellatec.jsbixw.view.camera.CameraView>(R.id.cameraView)

            if (cameraView.visibility == View.VISIBLE) {
                // The flash icon is reset to its off image before the switch; switchCamera's
                // return value then sets isFrontCamera, and the flash button is hidden while the
                // front camera is active.
                findViewById<QMUIAlphaImageButton>(R.id.qib_flash).setImageResource(R.drawable.qmui_icon_topbar_av_light_48_dp)
                // 只在启用相机后执行切换
                isFrontCamera = cameraView.switchCamera() // 切换摄像头
                findViewById<QMUIAlphaImageButton>(R.id.qib_flash).visibility = if (isFrontCamera) View.GONE else View.VISIBLE
            } else {
                // 摄像头不可用时给出提示
                showSuccessTip(it, "请先授权")
            }
        }
        // 闪光灯开关
        findViewById<QMUIAlphaImageButton>(R.id.qib_flash).setOnClickListener {
            val cameraView = findViewById<com.sellatec.jsbixw.view.camera.CameraView>(R.id.cameraView)
            if (cameraView.visibility == View.VISIBLE) {
                // switchFlash's boolean result picks the icon: true shows the hover image, false
                // shows the plain one.
                if (cameraView.switchFlash()){
                    findViewById<QMUIAlphaImageButton>(R.id.qib_flash).setImageResource(R.drawable.qmui_icon_topbar_av_light_48_dp_hover)
                }else{
                    findViewById<QMUIAlphaImageButton>(R.id.qib_flash).setImageResource(R.drawable.qmui_icon_topbar_av_light_48_dp)

                }
            } else {
                // 摄像头不可用时给出提示
                showSuccessTip(it, "请先授权")
            }
        }

        // 拍摄按钮
        findViewById<QMUIAlphaImageButton>(R.id.qib_take_photo).setChangeAlphaWhenDisable(false)

        findViewById<QMUIAlphaImageButton>(R.id.qib_take_photo).setOnClickListener {
            // The shutter's action depends on the selected item's text; any item other than the
            // two named ones does nothing.
            if (hasCameraPermission()) {
                if ("照片" == typeAdapter.selectedItem) {
                    takePhoto()
                } else if ("视频" == typeAdapter.selectedItem) {
                    toggleVideoRecording()
                }
            } else {
                // When all three permissions are granted, the preview is shown and background
                // audio capture starts; a denial leaves the screen unchanged.
                PermissionRequester.requestPermissions(
                    this,
                    "需要相机、录音、存储权限，用于拍摄、分贝测量及保存文件",
                    object : PermissionRequester.PermissionCallback {
                        override fun onGranted() {
                            showCameraView()
                            startAudioRecord()
                        }

                        override fun onDenied() {}
                    },
                    CAMERA,
                    RECORD_AUDIO,
                    WRITE_EXTERNAL_STORAGE
                )
            }
        }
        // Runs when the preview screen returns. It re-enables the shutter that was disabled before
        // launch, shows the flash button and resets isFrontCamera to false.
        turnCameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            findViewById<QMUIAlphaImageButton>(R.id.qib_take_photo).isEnabled = true
            findViewById<QMUIAlphaImageButton>(R.id.qib_flash).visibility = View.VISIBLE
            isFrontCamera= false
            //resultOk为false则放弃录制删除当前录制信息
            if (it.resultCode != RESULT_OK){
                // Deletes the row saved just before launch, found by record.id; the file at
                // record.path is not removed here.
                LitePal.delete(DecibelsRecordModel::class.java,record.id)
            }
        }
    }
    private lateinit var turnCameraLauncher: ActivityResultLauncher<Intent>
    //录屏前台服务
    private fun startForeground() {
        // Gives the capture controller a factory for an ongoing notification with the
        // service_start text and a white accent colour.
        ScreenCaptureController.getInstance().setNotificationFactory {
            val content =
                getString(R.string.service_start)
            val builder = NotificationHelper.getInstance().createSystemNotification()
            builder.setOngoing(true)
                .setTicker(content)
                .setContentText(content)
                .setColor(Color.WHITE)
            builder.build()
        }
    }

    /**
     * 展示权限引导
     */
    private fun showPermissionTip() {
        // Shows the denied-permission state in the loading view; its button asks for the same
        // three permissions as the shutter, with the same grant handling.
        findViewById<LoadingView>(R.id.loading_camera).setTipColor(Color.WHITE)
        findViewById<LoadingView>(R.id.loading_camera).setPermissionBtnColor(Color.WHITE)
        findViewById<LoadingView>(R.id.loading_camera).setPermissionBtnBorderColor(Color.WHITE)
        findViewById<LoadingView>(R.id.loading_camera).setBtnClickListener { view: View? ->
                PermissionRequester.requestPermissions(
                    this,
                    "需要相机、录音、存储权限，用于拍摄、分贝测量及保存文件",
                    object : PermissionRequester.PermissionCallback {
                        override fun onGranted() {
                            showCameraView()
                            startAudioRecord()
                        }

                        override fun onDenied() {}
                    },
                    CAMERA,
                    RECORD_AUDIO,
                    WRITE_EXTERNAL_STORAGE
                )
            }
        findViewById<LoadingView>(R.id.loading_camera).showTipBtn("未授予相关权限(相机、录音、存储)", "去授权")
    }

    //刷新Type列表
    private fun scrollToType(i: Int) {
        // Scrolls one item past the target in the direction of travel so a neighbour stays
        // visible. For example, with i = 1 and first visible item 0, 0 < 0 is false, so the list
        // scrolls to position 2.
        val firstItem = layoutManager.findFirstVisibleItemPosition()
        if (i - 1 < firstItem) {
            findViewById<RecyclerView>(R.id.recycler_type).scrollToPosition(i - 1)

        } else {
            findViewById<RecyclerView>(R.id.recycler_type).scrollToPosition(i + 1)

        }
        selectType(i)
    }

    /**
     * Releases the microphone from the idle AudioRecorder before screen capture is requested.
     */
    private fun startCaptureDelayed() {
        // 如果正在录音，先停止当前录音
        if (AudioRecorder.isRecording()) recorder.stop()
        findViewById<QMUITopBarLayout>(R.id.topBar).postDelayed({ //MediaProjection录像访问启动前台服务
            val screenSize = com.qmuiteam.qmui.util.QMUIDisplayHelper.getRealScreenSize(mContext)
            // Asks the controller to start capture at the full real screen size. isCapturing is
            // set only inside this delayed block, 200 ms after the call.
            ScreenCaptureController.getInstance().requestCapture(this@CameraActivity, screenSize)
            isCapturing = true
        }, 200)
    }

    private fun startAudioRecord() {
        try {
            // Each recording session writes to a new timestamp-named .amr file in the temp cache
            // folder; onDestroy deletes that folder.
            val file: File =
                FileUtils.createFile(App.getInstance().cacheTempPath + "/" + FileUtils.getTimestampName() + ".amr")
            recorder.startRecording(file)
        } catch (e: Exception) {
            e.printStackTrace()
            showErrorTip(findViewById<View>(R.id.topBar), "录音机已被占用或录音权限被禁止")
        }
    }

    //拍摄
    private fun takePhoto() {
        // The callback receives the JPEG bytes; heavy decoding and saving run on a background
        // thread, and view work goes back through runOnUiThread.
        findViewById<com.sellatec.jsbixw.view.camera.CameraView>(R.id.cameraView).takePicture { data ->
            // This captures the overlay layout (time, address, decibel text) as a bitmap on the
            // main thread; it is drawn over the rotated camera frame below.
            val cropView = findViewById<ConstraintLayout>(R.id.cl_camera)
            // The overlay is captured on the main thread before the worker starts, so it shows the
            // readings at the moment of the shot.
            val cropBitmap = BitmapUtils.captureView(cropView)
            thread {
                // 将jpeg数据转换为Bitmap
                val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
                val matrix = Matrix()
                // Front-camera frames are rotated by 270 degrees and then mirrored horizontally so
                // the result reads like the preview; back-camera frames only get a 90-degree
                // rotation.
                if (isFrontCamera) {
                    // 对于前置摄像头的数据，我们需要额外进行镜像处理
                    matrix.preRotate(270f) // 前置摄像头数据需要先旋转270度
                    matrix.postScale(-1f, 1f) // 然后水平镜像
                } else {
                    // 对于后置摄像头的数据，只需要顺时针旋转90度
                    matrix.setRotate(90f)

                }
                // Applies the matrix to the whole decoded frame with filtering on, producing the
                // upright bitmap that the overlay is drawn onto.
                val rotatedBitmap = Bitmap.createBitmap(
                    bitmap, 0, 0, bitmap.width, bitmap.height,
                    matrix, true
                )
                // 保存合并后的图片

                val outputBitmap = BitmapUtils.overlayBitmap(rotatedBitmap, cropBitmap)
                val path = BitmapUtils.saveBitmapAsJpeg(
                    this@CameraActivity,
                    outputBitmap,
                    App.getInstance().cacheTempPath
                )
                // A null path means the save failed; the worker shows an error and stops without
                // creating a row or opening the preview.
                if (path == null) {
                    runOnUiThread { showErrorTip(findViewById<View>(R.id.topBar), "保存失败，请重新拍摄") }
                    return@thread
                }
                //保存录制信息
                val min = record.min
                val max = record.max
                val avg = record.avg
                record = DecibelsRecordModel()
                record.min = min
                record.max = max
                record.avg = avg
                record.path = path
                record.type = "photo"
                record.time = System.currentTimeMillis()
                record.save()
                // 跳转预览页面
                runOnUiThread {
                    findViewById<QMUIAlphaImageButton>(R.id.qib_take_photo).isEnabled = false
                    // The shutter stays disabled until the launcher callback re-enables it, which
                    // blocks a second capture while the preview is open.
                    turnCameraLauncher.launch(
                        CameraPreviewActivity.createIntent(
                            this@CameraActivity,
                            record.id
                        )
                    )
                }
            }
        }
    }

    /**
     * 摄像头录制
     */
    private fun toggleVideoRecording() {
        // isRecordingVideo becomes true only in RecordCallback.onStart, so a tap before recording
        // has actually started goes down the start branch again.
        if (isRecordingVideo) {
            isStartingVideo = false
            stopVideoRecord()
        } else {
            startCaptureDelayed()
        }
    }

    /**
     * 切换录制的类型
     * @param i
     */
    private fun selectType(i: Int) {
        typeAdapter.setSelectedPosition(i)
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle(typeAdapter.getItem(i))
        // Position 1 gets the video icon and every other position the photo icon, which matches
        // the initial scrollToType(1) in init.
        if (i == 1) {
            findViewById<QMUIAlphaImageButton>(R.id.qib_take_photo).setImageResource(R.drawable.ic_video)
        } else {
            findViewById<QMUIAlphaImageButton>(R.id.qib_take_photo).setImageResource(R.drawable.ic_take_photo)
        }
    }
    //开启视频录制
    private fun startVideoRecord() {
        // Set before the controller starts, so onSaved ignores any save that fires before the user
        // stops the recording.
        isStartingVideo = true
        val params = Params()
        params.ratio = -1
        params.codeRatio = 8
        params.setOrientationDegree(0)
        params.setFps(Params.FPS_ARY[2])

        // 启动录屏
        ScreenCaptureController.getInstance().startRecording(true,
            object : RecordCallback() {
                override fun onStart() {
                    super.onStart()
                    // Marks recording as live and starts decibel sampling, which now replaces the
                    // stopped AudioRecorder as the source of readings.
                    isRecordingVideo = true
                    timerHandler.scheduleDecibelSample()
                    // A new record starts when recording begins. Its time is the start timestamp,
                    // and onSaved turns it into the duration.
                    record = DecibelsRecordModel()
                    record.type = "video"
                    record.time = System.currentTimeMillis()
                    findViewById<QMUIAlphaImageButton>(R.id.qib_take_photo).setImageResource(R.drawable.ic_video_hover)
                }

                //录制完成
                override fun onSaved(file: File) {
                    super.onSaved(file)
                    //是否点击启动录制
                    if (isStartingVideo) return
                    runOnUiThread {
                        isRecordingVideo = false
                        record.path = file.absolutePath
                        // For example, a start time of 1,000,000 ms and a save at 1,045,000 ms
                        // give a duration of 45,000 ms.
                        record.duration= System.currentTimeMillis() - record.time
                        record.save()
                        findViewById<QMUIAlphaImageButton>(R.id.qib_take_photo).isEnabled = false
                        turnCameraLauncher.launch(
                            CameraPreviewActivity.createCropIntent(
                                mContext,
                                record.id,
                                topBarHeight,
                                bottomHeight
                            )
                        )
                    }
                }
            }, params
        )
    }
    //停止录制视频
    private fun stopVideoRecord() {
        // Stops the capture, unbinds from the controller and ends sampling. isRecordingVideo is
        // not cleared here; onSaved or the no-data branch of onActivityResult resets it.
        findViewById<QMUIAlphaImageButton>(R.id.qib_take_photo).setImageResource(R.drawable.ic_video)
        ScreenCaptureController.getInstance().stop()
        ScreenCaptureController.getInstance().unbind(this)
        timerHandler.cancelDecibelSample() //停止分贝采样
        isCapturing = false
    }

    private fun hasLocationPermission(): Boolean = XXPermissions.isGranted(
        mContext, permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION
    )

    /**
     * Requires both RECORD_AUDIO and CAMERA, plus any one storage option: MANAGE_EXTERNAL_STORAGE,
     * WRITE_EXTERNAL_STORAGE, or both READ_MEDIA_IMAGES and READ_MEDIA_VIDEO.
     */
    private fun hasCameraPermission(): Boolean {
        return XXPermissions.isGranted(
            mContext, permission.RECORD_AUDIO, CAMERA
        ) && (XXPermissions.isGranted(
            mContext, permission.MANAGE_EXTERNAL_STORAGE
        ) || (XXPermissions.isGranted(
            mContext, WRITE_EXTERNAL_STORAGE
        )) || XXPermissions.isGranted(
            mContext, permission.READ_MEDIA_IMAGES, permission.READ_MEDIA_VIDEO
        ))
    }

    /**
     * The heights are read after layout through post; before then they stay 0. They are passed to
     * the crop preview as topBarHeight and bottomHeight once a video has been saved.
     */
    private fun showCameraView() {
        // 所有必要权限都已授予，显示相机预览
        findViewById<LoadingView>(R.id.loading_camera).hide()
        findViewById<com.sellatec.jsbixw.view.camera.CameraView>(R.id.cameraView).visibility = View.VISIBLE
        findViewById<QMUITopBarLayout>(R.id.topBar).post { // 在视图布局完成后执行
            topBarHeight = findViewById<QMUITopBarLayout>(R.id.topBar).height
        }
        findViewById<ConstraintLayout>(R.id.cl_camera).post {
            // 在视图布局完成后执行
            bottomHeight = findViewById<ConstraintLayout>(R.id.cl_camera).height
        }
    }

    /**
     * Runs when the user comes back from the system permission screen. It starts location lookup
     * only while the address is still the placeholder, and shows the camera only if it is still
     * hidden and permissions are now granted.
     */
    override fun onSystemPermissionReturned() {
        super.onSystemPermissionReturned()
        val hasLocation = hasLocationPermission()
        if (hasLocation && LocationUtils.address == "未知") {
            findViewById<TextView>(R.id.tv_addr).text = "正在获取当前位置..."
            LocationUtils.startLocation()
        }

        // 检查权限状态
        if (findViewById<com.sellatec.jsbixw.view.camera.CameraView>(R.id.cameraView).visibility != View.VISIBLE && hasCameraPermission()) {
            showCameraView()
            startAudioRecord()
        }
    }

    /**
     * Sets up the title and permission-dependent preview, then the AudioRecorder listener. That
     * listener copies the recorder's own min, max and average into record, unlike the sampling
     * path, which derives them. Then come location, the clock and the type list, and finally the
     * click listeners and notification factory.
     */
    override fun init() {
        //设置顶部栏
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("视频")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener { finish() }


        if (hasCameraPermission()) {
            // 所有必要权限都已授予，显示相机预览
            showCameraView()
        } else {
            //展示权限引导
            showPermissionTip()
        }
        //设置分贝变化回调
        recorder.setOnDecibelsChangeListener { decibel, min, max, avg ->
            record.min = min
            record.max=max
            record.avg=avg
            findViewById<TextView>(R.id.tv_decibelCurrent).text=decibel.toString()+"dB"
            findViewById<TextView>(R.id.tv_decibelAll).text= "MAX:${record.max}\nMIN:${record.min}\nAVG:${record.avg}"
        }
        //获取当前的位置信息
        addressEvent.observe(this, { address ->
            findViewById<TextView>(R.id.tv_addr).text = LocationUtils.address

        })
        //手动获取地址
        findViewById<TextView>(R.id.tv_addr).setOnClickListener {
            // Tapping asks for location only when it is missing; with permission already granted,
            // the tap does nothing.
            if (!hasLocationPermission()){
                PermissionRequester.requestPermissions(
                    this,
                    "需要位置权限，用于展示当前位置",
                    object : PermissionRequester.PermissionCallback {
                        override fun onGranted() {
                            findViewById<TextView>(R.id.tv_addr).text = "正在获取当前位置..."
                            LocationUtils.startLocation()
                        }

                        override fun onDenied() {
                        }
                    },
                    permission.ACCESS_COARSE_LOCATION,
                    permission.ACCESS_FINE_LOCATION
                )
            }

        }
        // With permission already granted, lookup starts at once, and the result reaches the label
        // through addressEvent.
        if (hasLocationPermission()){
            //开启定位服务
            LocationUtils.startLocation()
        }
        // 初始化时间显示和定时任务
        findViewById<TextView>(R.id.tv_time).text = timeFormat.format(Date())
        // Starts the one-second clock loop; onResume schedules it again and onStop cancels it.
        timerHandler.scheduleTimeTick()

        layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recycler_type).layoutManager=layoutManager
        typeAdapter = MediaTypeAdapter()
        // Items with empty text are ignored, so tapping them neither scrolls nor selects.
        typeAdapter.setOnItemClickListener { _, _, position ->
            val item = typeAdapter.getItem(position)
            if (item.isNotEmpty()) {
                scrollToType(position)
            }
        }
        findViewById<RecyclerView>(R.id.recycler_type).adapter=typeAdapter
        // 滚动停止时对齐条目
        LinearSnapHelper().attachToRecyclerView(
            findViewById<RecyclerView>(R.id.recycler_type)
        )
        (findViewById<RecyclerView>(R.id.recycler_type).itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        findViewById<RecyclerView>(R.id.recycler_type).addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // The item right after the first visible one is taken as the centred item
                        // once the snap helper settles the scroll.
                        val centerItem: Int = layoutManager.findFirstVisibleItemPosition() + 1
                        selectType(centerItem)
                    }
                }
            
            })
        //设置选中第一个
        findViewById<RecyclerView>(R.id.recycler_type).post(Runnable {
                // Runs after the list has laid out so the layout manager can report visible
                // positions.
                scrollToType(1)
        
            })
        // initClickListeners also registers turnCameraLauncher, so it must run before any photo or
        // video can be saved.
        initClickListeners()
        startForeground()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 10086 is handled as the screen-capture consent result; any data present is
        // passed to the controller before recording starts.
        if (requestCode == 10086) {
            if (data != null) {
                // 延迟执行以防止窗口冲突
                findViewById<QMUITopBarLayout>(R.id.topBar).postDelayed({
                    ScreenCaptureController.getInstance().onActivityResult(requestCode, resultCode, data, true, true)
                    //延迟录制
                    startVideoRecord()
                }, 200)
            } else {
                // With no data returned, capture does not begin, so the flags and the controller
                // binding are reset.
                isRecordingVideo = false
                stopVideoRecord()
                ScreenCaptureController.getInstance().unbind(this)
            }
        }
    }

    override fun onDestroy() {
        // A screen recording still running stops here, with its decibel sampling.
        if (isCapturing) stopVideoRecord()
        // Removes the temp cache folder that holds the audio files and the saved photos.
        FileUtils.deleteFolder(App.getInstance().cacheTempPath) //删除无用文件
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // 仅当有相机权限且不在录制视频或截屏时才启动音频录制
        if (hasCameraPermission()) {
            // Idle audio capture resumes only when no screen recording is running or pending, so
            // it never competes with capture for the microphone.
            if (!isRecordingVideo && !isCapturing) {
                startAudioRecord()
            }
        }
        // 确保定时任务继续执行
        timerHandler.scheduleTimeTick()

    }

    /**
     * Releases the microphone and pauses the clock while the screen is not visible; onResume
     * restarts both.
     */
    override fun onStop() {
        super.onStop()
        // 停止录音
        if (AudioRecorder.isRecording()) recorder.stop()
        // 停止更新时间
        timerHandler.cancelTimeTick()

    }


}

/*
 * Drives the legacy camera behind one SurfaceView. openCamera picks preview, picture and video
 * sizes that fit the view's aspect ratio and sets the display rotation; startPreview, takePicture
 * and switchFlash then act on that open camera. startRecord builds a MediaRecorder on the unlocked
 * camera and starts a main-thread handler loop. Every 100 ms the loop samples loudness, smooths
 * it, tracks min and max, notifies the listener and appends a row to a text log. stopRecord ends
 * the recording, resets the loudness state, closes the log, reopens the same camera with preview
 * and passes the file to the caller. mCameraId outlives each release, so reopening and switching
 * know which camera to use.
 */
package com.sellatec.jsbixw.view.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.sellatec.jsbixw.App;
import com.sample.app.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the legacy Camera and MediaRecorder for one SurfaceView. Preview, recording and capture do
 * nothing while the camera is not open.
 */
public class CameraCore {

    private Camera mCamera;
    /**
     * Id of the open or last opened camera. prepareMediaRecorder treats 0 as the rear camera for
     * the orientation hint, and switchCamera toggles it between the facing constants.
     */
    private int mCameraId = 0;
    private MediaRecorder mMediaRecorder;
    private final SurfaceView mSurfaceView;
    /**
     * Width and height that openCamera chose for recording; stays {0, 0} until an open gets that
     * far.
     */
    private int[] mVideoSizes = new int[]{0, 0};

    /**
     * Lowest and highest smoothed levels of the current recording, truncated to int. 0 means not
     * yet set, and stopRecord resets both.
     */
    private int mMin = 0, mMax = 0;
    private File mOutputFile;
    private boolean mIsRecording = false;

    private long mStartTime;
    /**
     * mDecibel is the smoothed level; mLastDecibel is the earlier smoothed value that setDecibel
     * moves away from.
     */
    private float mDecibel = 0, mLastDecibel = 0;
    /**
     * Text log that startRecord, the handler and stopRecord build into an array of [elapsed ms,
     * level, max, min, avg] rows, starting with an all-zero row.
     */
    private final StringBuffer mDecibelData = new StringBuffer();

    // Samples the recorder's amplitude every 100 ms while recording
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Returning without reposting is what ends the loop once recording stops.
            if (!mIsRecording) {
                return;
            }
            float maxAmplitude = getMaxAmplitude();
            // The level is 20·log10 of the amplitude, so 1000 gives 60 dB before smoothing. Zero,
            // negative or very large readings skip the update but still reschedule.
            if (maxAmplitude > 0 && maxAmplitude < 1000000) {
                setDecibel((float) Math.log10(maxAmplitude) * 20.0f);

                if (mMin == 0 || mMin > mDecibel) {
                    mMin = (int) mDecibel;
                }
                if (mMax == 0 || mMax < mDecibel) {
                    mMax = (int) mDecibel;
                }
                // avg is the midpoint of the range, not a mean of the samples: min 40 and max 70
                // give 55.
                int avg = (mMin + mMax) / 2;

                mDecibelData.append(",")
                        .append("[")
                        .append(System.currentTimeMillis() - mStartTime).append(", ")
                        .append((long) mDecibel).append(", ")
                        .append(mMax).append(", ")
                        .append(mMin).append(", ")
                        .append(avg)
                        .append("]");

                if (mOnChangeListener != null) {
                    mOnChangeListener.onRefresh((int) mDecibel, mMin, mMax, avg);
                }
            }
            sendEmptyMessageDelayed(1312, 100);
        }
    };

    public CameraCore(SurfaceView surfaceView) {
        mSurfaceView = surfaceView;
    }

    /**
     * MediaRecorder.getMaxAmplitude reports the peak since its previous call, so each sample
     * covers the last 100 ms. Returns 0 when the call throws, which the handler skips, and 5 when
     * no recorder exists.
     */
    private float getMaxAmplitude() {
        if (mMediaRecorder != null) {
            try {
                return mMediaRecorder.getMaxAmplitude();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else {
            return 5;
        }
        return 0;
    }

    /**
     * Keeps sizes whose height/width is within 0.1 of the view's width/height, then returns the
     * widest of those. A 1080x1920 view gives 0.5625, which matches 1920x1080. With no match, as
     * with a zero-height view whose ratio is infinite or NaN, the first listed size is returned;
     * an empty list throws.
     */
    private int[] getOptimalSize(List<Camera.Size> list, int width, int height) {
        int optimalWidth = list.get(0).width;
        int optimalHeight = list.get(0).height;
        List<Camera.Size> sizes = new ArrayList<>();
        float ratio = 1.0f * width / height;
        for (Camera.Size size : list) {
            float temp = 1.0f * size.height / size.width;
            if (Math.abs(ratio - temp) < 0.1) {
                sizes.add(size);
            }
        }
        if (!sizes.isEmpty()) {
            Camera.Size currentSize = sizes.get(0);
            // Ties keep the earlier entry, because only a strictly wider size replaces the current
            // one.
            for (int i = 1; i < sizes.size(); i++) {
                if (currentSize.width < sizes.get(i).width) {
                    currentSize = sizes.get(i);
                }
            }
            optimalWidth = currentSize.width;
            optimalHeight = currentSize.height;
        }
        return new int[]{optimalWidth, optimalHeight};
    }

    /**
     * Calls follow MediaRecorder's required order: unlock before setCamera, sources before
     * setProfile, and setVideoSize after the profile so that it overrides the profile's frame
     * size.
     */
    private void prepareMediaRecorder() {
        // Each recording writes a new timestamp-named MP4 in the app's cache temp folder.
        mOutputFile = new File(App.getInstance().getCacheTempPath(), FileUtils.getTimestampName() + ".mp4");
        mCamera.unlock();

        mMediaRecorder = new MediaRecorder();

        mMediaRecorder.setCamera(mCamera);

        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

        mMediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));
        mMediaRecorder.setOutputFile(mOutputFile.toString());

        mMediaRecorder.setPreviewDisplay(mSurfaceView.getHolder().getSurface());
        mMediaRecorder.setVideoSize(mVideoSizes[0], mVideoSizes[1]);
        // The hint only tags the file's rotation: 90 for camera id 0 and 270 for any other id.
        if (mCameraId == 0) {
            mMediaRecorder.setOrientationHint(90);
        } else {
            mMediaRecorder.setOrientationHint(270);
        }

        // On failure the recorder is released to null and the camera relocked. startRecord's
        // start() call then throws, is caught there and leaves mIsRecording false.
        try {
            mMediaRecorder.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            releaseMediaRecorder();
            mCamera.lock();
        }
    }

    /**
     * The view's context must be an Activity. Example: a rear sensor at 90 with the display at 0
     * gives 90; a front sensor at 270 with the display at 0 gives 270, which the mirroring step
     * turns into 90.
     */
    private void setCameraDisplayOrientation(int cameraId) {
        Activity activity = (Activity) mSurfaceView.getContext();
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();

        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        mCamera.setDisplayOrientation(result);
    }

    /**
     * Moves 20% of the way from the earlier smoothed value toward the new reading, with a step of
     * at least 0.5 either way. 40 to 60 gives 44, 40 to 40.2 gives 40.1, and an equal reading
     * still drops by 0.1.
     */
    private void setDecibel(float decibel) {
        float du;
        if (decibel > mLastDecibel) {
            du = Math.max(decibel - mLastDecibel, 0.5f);
        } else {
            du = Math.min(decibel - mLastDecibel, -0.5f);
        }

        mDecibel = mLastDecibel + 0.2f * du;
        mLastDecibel = mDecibel;
    }

    public String getDecibelData() {
        return mDecibelData.toString();
    }

    public OnChangeListener getOnChangeListener() {
        return mOnChangeListener;
    }

    public boolean isRecording() {
        return mIsRecording;
    }

    /**
     * mCameraId is set before the open so that later reopening and switching use it. Continuous
     * focus, where supported, and sizes fitted to the current view dimensions are applied in one
     * setParameters call.
     */
    public void openCamera(int cameraId) {
        try {
            mCameraId = cameraId;
            // Any failure here, including an open failure, is only logged, which can leave mCamera
            // null or only partly configured; the methods that use the camera then do nothing.
            mCamera = Camera.open(mCameraId);

            Camera.Parameters parameters = mCamera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
            int[] pre = getOptimalSize(previewSizes, mSurfaceView.getWidth(), mSurfaceView.getHeight());
            parameters.setPreviewSize(pre[0], pre[1]);

            List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
            int[] pic = getOptimalSize(pictureSizes, mSurfaceView.getWidth(), mSurfaceView.getHeight());
            parameters.setPictureSize(pic[0], pic[1]);

            List<Camera.Size> videoSizes = parameters.getSupportedVideoSizes();
            // A null list means that video sizes are the preview sizes.
            if (videoSizes == null) {
                videoSizes = previewSizes;
            }
            // The video size is only stored, not put in the parameters; prepareMediaRecorder
            // passes it to the recorder.
            mVideoSizes = getOptimalSize(videoSizes, mSurfaceView.getWidth(), mSurfaceView.getHeight());
            mCamera.setParameters(parameters);
            // Runs after setParameters and inside the try, so a failed Activity cast is only
            // logged.
            setCameraDisplayOrientation(mCameraId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void releaseCamera() {
        if (mCamera != null) {
            // Preview stops before release, and nulling the field makes later calls return early.
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void releaseMediaRecorder() {
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    private OnChangeListener mOnChangeListener;

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        mOnChangeListener = onChangeListener;
    }

    /**
     * surfaceHolder must already have a surface. An IOException from attaching it is logged and
     * preview stays off.
     */
    public void startPreview(SurfaceHolder surfaceHolder) {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(surfaceHolder);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void startRecord() {
        if (mCamera == null) {
            return;
        }
        prepareMediaRecorder();
        try {
            mMediaRecorder.start();
            // The log is cleared and reseeded, the start time recorded and the first sample queued
            // only after start() succeeds.
            mDecibelData.delete(0, mDecibelData.length());
            mDecibelData.append("[" + "[0, 0, 0, 0, 0]");
            mStartTime = System.currentTimeMillis();
            mHandler.sendEmptyMessageDelayed(1312, 100);
            mIsRecording = true;
        } catch (Exception e) {
            e.printStackTrace();
            mIsRecording = false;
        }
    }

    /**
     * callback must be non-null. It runs on the calling thread after the camera is reopened and
     * receives the file from the last prepareMediaRecorder.
     */
    public void stopRecord(final FileCallback callback) {
        if (mMediaRecorder != null) {
            // stop() finishes the file; it throws when nothing was recorded.
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
        }

        if (mCamera != null) {
            // The camera is released here; openCamera below replaces it.
            mCamera.release();
            mCamera = null;
        }
        mIsRecording = false;
        // Resetting the smoothing and range state makes the next recording start from zero.
        mDecibel = 0;
        mLastDecibel = 0;
        mMin = 0;
        mMax = 0;
        // Closes the array that startRecord opened.
        mDecibelData.append("]");
        openCamera(mCameraId);
        startPreview(mSurfaceView.getHolder());
        callback.onData(mOutputFile);
    }

    /**
     * Uses the facing constants as camera ids and toggles between them. Returns true when the
     * front camera is now selected.
     */
    public boolean switchCamera(SurfaceHolder surfaceHolder) {
        boolean flip;
        if (mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
            flip = false;
        } else {
            mCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
            flip = true;
        }
        releaseCamera();
        openCamera(mCameraId);
        startPreview(surfaceHolder);
        return flip;
    }

    /**
     * Returns true only when the torch was turned on. A front camera, a closed camera or any
     * failure returns false.
     */
    public boolean switchFlash() {
        if (mCamera == null) {
            return false;
        }
        if (mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return false;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            boolean flip;
            if (Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode())) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                flip = false;
            } else {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                flip = true;
            }
            mCamera.setParameters(parameters);
            return flip;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void takePicture(final ImageCallback callback) {
        if (mCamera == null) {
            return;
        }
        // Only the JPEG callback is given; there is no shutter or raw callback.
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                callback.onData(data);
            }
        });
    }

    /**
     * Receives the smoothed level, min, max and avg, all truncated to int, on the main thread for
     * each sample that passes the amplitude check.
     */
    public interface OnChangeListener {
        void onRefresh(int decibel, int min, int max, int avg);
    }
}

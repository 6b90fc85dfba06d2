/*
 * SurfaceView that ties a CameraCore to its own surface lifecycle. surfaceCreated builds a new
 * core and opens the rear camera, surfaceChanged starts preview, and surfaceDestroyed releases the
 * recorder and then the camera. The other public methods forward to the core.
 */
package com.sellatec.jsbixw.view.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class CameraView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Null until surfaceCreated, so the forwarding methods must run only after the surface exists.
     * A new core on each creation drops any earlier listener and decibel log.
     */
    private CameraCore cameraHelper;

    public CameraView(Context context) {
        super(context);
        init();
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getHolder().addCallback(this);
    }

    public String getDecibelData() {
        return cameraHelper.getDecibelData();
    }

    public CameraCore.OnChangeListener getOnChangeListener() {
        return cameraHelper.getOnChangeListener();
    }

    public boolean isRecording() {
        return cameraHelper.isRecording();
    }

    public void setOnChangeListener(CameraCore.OnChangeListener onChangeListener) {
        cameraHelper.setOnChangeListener(onChangeListener);
    }

    public void startRecord() {
        cameraHelper.startRecord();
    }

    public void stopRecord(final FileCallback callback) {
        cameraHelper.stopRecord(callback);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        cameraHelper.startPreview(surfaceHolder);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        cameraHelper = new CameraCore(this);
        cameraHelper.openCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The recorder goes first because it holds the unlocked camera.
        cameraHelper.releaseMediaRecorder();
        cameraHelper.releaseCamera();
    }

    public boolean switchCamera() {
        return cameraHelper.switchCamera(getHolder());
    }

    public boolean switchFlash() {
        return cameraHelper.switchFlash();
    }

    public void takePicture(final ImageCallback callback) {
        cameraHelper.takePicture(callback);
    }
}

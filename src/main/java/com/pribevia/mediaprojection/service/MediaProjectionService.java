/*
 * A bound service that owns the screen projection and records it to MP4 through MediaRecorder,
 * optionally also mirroring the screen into an ImageReader. initProjection must run first: it
 * stores the display metrics, enters the foreground, obtains the MediaProjection and may start
 * ImageReader capture. record builds a fresh recorder for each recording, points a long-lived
 * virtual display at its surface and starts it. stopRecording finalizes the file and hands it to
 * onSaved; record and stopRecording report refusals through onFail. onDestroy tears down the
 * displays, the reader and the projection.
 */
package com.pribevia.mediaprojection.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.IBinder;
import android.util.DisplayMetrics;

import com.pribevia.mediaprojection.Params;
import com.pribevia.mediaprojection.callback.NotificationFactory;
import com.pribevia.mediaprojection.callback.RecordCallback;
import com.pribevia.mediaprojection.helper.StorageUtils;

import java.io.File;

public class MediaProjectionService extends Service {
    private boolean withAudio = false;
    /**
     * Set only after mediaRecorder.start succeeds and cleared by stopRecording; it stops record
     * from starting over an active recording.
     */
    private boolean recording;

    // capture
    private boolean imageAvailable;
    /**
     * Copied from initProjection; while it is false, record always fails.
     */
    private boolean screenCaptureEnabled;
    public static void bindService(Context context, ServiceConnection connection) {
        // BIND_AUTO_CREATE creates the service on the first bind; it stays alive while bound.
        context.bindService(new Intent(context, MediaProjectionService.class), connection, Service.BIND_AUTO_CREATE);
    }

    /**
     * Requires initProjection to have set displayMetrics and mediaProjection.
     */
    @SuppressLint("WrongConstant")
    private void startScreenCapture() {
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        int dpi = displayMetrics.densityDpi;
        // The reader matches the metrics size, which is the caller-supplied size rather than the
        // real screen, and holds up to two images.
        imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        // The listener only raises imageAvailable; with a null handler it runs on the calling
        // thread's Looper.
        imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                imageAvailable = true;
            }
        }, null);
        virtualDisplay = mediaProjection.createVirtualDisplay("ScreenCapture",
                width, height, dpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                imageReader.getSurface(), null, null);
    }

    /**
     * Relies on record having set params and on initProjection having set displayMetrics and
     * mediaProjection. On a prepare failure it returns with mediaRecorder null, which record
     * treats as failure.
     */
    private void startRecording() {
        DisplayMetrics dm = displayMetrics;
        int displayWidth = dm.widthPixels;
        int displayHeight = dm.heightPixels;
        int width = params.getWidth();
        int height = params.getHeight();
        // Both branches of the clamp amount to taking the minimum, e.g. a 1080x1920 request on a
        // 720x1600 display records at 720x1600.
        if (params.getRatio() >= 0) {
            width = width < displayWidth ? width : displayWidth;
            height = height >= displayHeight ? displayHeight : height;
        } else {
            width = displayWidth;
            height = displayHeight;
        }
        int dpi = displayMetrics.densityDpi;
        File outDir = StorageUtils.getMoviesDir(this);
        // mkdirs returns false when the folder already exists, so its result is only printed.
        boolean isMake = outDir.mkdirs();
        System.out.println(isMake);
        outputFile = new File(outDir, StorageUtils.timestampedName("MediaRecorder") + ".mp4");

        mediaRecorder = new MediaRecorder();
        // MediaRecorder requires sources before the output format, and the format before the file
        // and encoders; reordering these calls throws IllegalStateException.
        if (withAudio) {
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setOutputFile(outputFile.getAbsolutePath());
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOrientationHint(params.getOrientationDegree());
        } else {
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setOutputFile(outputFile.getAbsolutePath());
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setOrientationHint(params.getOrientationDegree());
        }
        mediaRecorder.setVideoSize(width, height);
        mediaRecorder.setVideoFrameRate(params.getFps());
        mediaRecorder.setVideoEncodingBitRate(params.getCodeRatio() * width * height);
        // The listener reads the callback field when an error fires, so errors after stopRecording
        // clears that field reach no one.
        mediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
            @Override
            public void onError(MediaRecorder mr, int what, int extra) {
                // Recorder errors go through onFail, as RecordCallback documents.
                if (callback != null)
                    callback.onFail();
            }
        });
        // A prepare failure is logged, not rethrown; the recorder is released and left null.
        try {
            mediaRecorder.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
            return;
        }
        // The recorder display outlives each recording, so later recordings resize it and swap its
        // surface.
        if (recorderDisplay == null) {
            recorderDisplay = mediaProjection.createVirtualDisplay("MediaRecorder",
                    width, height, dpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    mediaRecorder.getSurface(), null, null);
        } else {
            recorderDisplay.resize(width, height, dpi);
            recorderDisplay.setSurface(mediaRecorder.getSurface());
        }
    }

    private MediaRecorder mediaRecorder;
    private File outputFile;
    private RecordCallback callback;
    /**
     * The recorder display is released before the projection stops, and releasing it first ends
     * any recording through stopRecording; stopForeground(true) also removes the notification.
     */
    private void releaseAll() {
        releaseImageReader();
        releaseRecorderDisplay();
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
        if (projectionManager != null) {
            projectionManager = null;
        }
        stopForeground(true);
    }

    /**
     * Without a factory the service never enters the foreground; the id 10086 identifies the
     * notification.
     */
    private void showForegroundNotification() {
        if (notificationFactory == null) {
            return;
        }
        startForeground(10086, notificationFactory.create());
    }

    private void releaseImageReader() {
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
    }

    private void releaseRecorderDisplay() {
        // Tearing down calls stopRecording, so onSaved or onFail may fire here.
        stopRecording();
        if (recorderDisplay != null) {
            recorderDisplay.release();
            recorderDisplay = null;
        }
    }

    public static void unbindService(Context context, ServiceConnection connection) {
        context.unbindService(connection);
    }
    private DisplayMetrics displayMetrics;
    private MediaProjectionManager projectionManager;
    private MediaProjection mediaProjection;
    private VirtualDisplay virtualDisplay;
    private ImageReader imageReader;
    private VirtualDisplay recorderDisplay;
    /**
     * displayMetrics and screenCaptureEnabled are stored before any check, so even a failed init
     * replaces them. The notification is shown before getMediaProjection, which recent Android
     * versions allow only from a running foreground service.
     */
    public void initProjection(int resultCode, Intent data, DisplayMetrics displayMetrics, boolean startCapture, boolean screenCaptureEnabled) {
        this.displayMetrics = displayMetrics;
        this.screenCaptureEnabled = screenCaptureEnabled;
        if (data == null) {
            stopSelf();
            return;
        }
        showForegroundNotification();
        projectionManager = (MediaProjectionManager)
                getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (projectionManager == null) {
            stopSelf();
            return;
        }
        mediaProjection = projectionManager.getMediaProjection(resultCode, data);
        if (mediaProjection == null) {
            stopSelf();
            return;
        }
        // From Android 14 (the target) a projection refuses virtual displays until a callback is registered.
        mediaProjection.registerCallback(new MediaProjection.Callback() {}, null);
        // When startCapture is false, no ImageReader or capture display is created, but recording
        // can still use the projection.
        if (startCapture) {
            startScreenCapture();
        }
    }
    /**
     * getMaxAmplitude reports the peak since the previous call. Returns 5 with no recorder and 0
     * when the recorder has no amplitude, as with a recording without audio.
     */
    public float getAmplitude() {
        try {
            if (mediaRecorder != null) {
                return mediaRecorder.getMaxAmplitude();
            }
        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
            return 0;
        }
        return 5;
    }
    private NotificationFactory notificationFactory;
    private Params params;
    public void setNotificationFactory(NotificationFactory factory) {
        this.notificationFactory = factory;
    }

    /**
     * The callback and params are replaced even when the call is refused. A refused call during a
     * recording therefore redirects that recording's later onSaved or onFail to the new callback.
     */
    public void record(boolean withAudio, RecordCallback callback, Params params) {
        this.callback = callback;
        this.withAudio = withAudio;
        this.params = params;

        if (!screenCaptureEnabled) {
            if (callback != null) {
                callback.onFail();
            }
            return;
        }

        if (recording) {
            if (callback != null) {
                callback.onFail();
            }
            return;
        }
        startRecording();
        // startRecording leaves mediaRecorder null only when prepare failed.
        if (mediaRecorder == null) {
            if (callback != null) {
                callback.onFail();
            }
            return;
        }
        // Started only after the recorder display has been pointed at this recorder's surface.
        mediaRecorder.start();
        if (this.callback != null) {
            this.callback.onStart();
        }
        this.recording = true;
    }

    /**
     * With capture disabled, onFail fires and the method continues, so onFail can fire twice.
     */
    public void stopRecording() {
        if (!screenCaptureEnabled) {
            if (callback != null) {
                callback.onFail();
            }
        }

        // Once a recording has stopped, mediaRecorder is null, so a repeated stop reports onFail.
        if (mediaRecorder == null) {
            if (callback != null) {
                callback.onFail();
            }
            return;
        }
        if (!recording) {
            if (callback != null) {
                callback.onFail();
            }
            return;
        }
        // stop throws a RuntimeException when no valid data was captured; the recorder is still
        // reset and released. A recorder cannot be reused after release, so each recording builds
        // a new one.
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        mediaRecorder.reset();
        mediaRecorder.release();
        mediaRecorder = null;
        // onSaved receives the file even when stop threw, so the file may hold no valid video.
        if (callback != null) {
            callback.onSaved(outputFile);
        }
        outputFile = null;
        recording = false;
        // Clearing the callback keeps later teardown or recorder errors from reaching this
        // recording's listener.
        this.callback = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new LocalBinder, but every one returns this same service instance.
        return new LocalBinder();
    }

    @Override
    public void onDestroy() {
        releaseAll();
        super.onDestroy();
    }

    /**
     * A plain Binder that hands out the service object directly, so it works only for clients in
     * the same process.
     */
    public class LocalBinder extends Binder {
        public MediaProjectionService getService() {
            return MediaProjectionService.this;
        }
    }
}

/*
 * A process-wide singleton that asks the user for screen-capture consent, binds
 * MediaProjectionService and forwards recording calls to it. requestCapture must come first: it
 * launches the system consent screen with request code 10086, stores display metrics sized by the
 * caller and binds the service. onActivityResult then hands the granted result to the service's
 * initProjection. While the binding is absent, service is null; startRecording then reports
 * onFail, and stop and onActivityResult do nothing. unbind clears all of this state so that
 * requestCapture can run again.
 */
package com.pribevia.mediaprojection.helper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;

import com.pribevia.mediaprojection.Params;
import com.pribevia.mediaprojection.callback.NotificationFactory;
import com.pribevia.mediaprojection.callback.RecordCallback;
import com.pribevia.mediaprojection.service.MediaProjectionService;

public class ScreenCaptureController {
    private ServiceConnection connection;
    private MediaProjectionService service;
    private NotificationFactory notificationFactory;
    private MediaProjectionManager projectionManager;
    private DisplayMetrics displayMetrics;
    /**
     * volume is the smoothed value exposed to callers; both fields start at 40 so the first
     * updates move from there.
     */
    private float volume = 40;
    private float smoothedVolume = 40;

    private ScreenCaptureController() {
    }

    public static ScreenCaptureController getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, boolean startCapture, boolean screenCaptureEnabled) {
        if (service == null) {
            return;
        }
        // Must match the request code that requestCapture passes to startActivityForResult.
        if (requestCode != 10086) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // startCapture decides whether the service also mirrors the screen into an ImageReader;
        // the service stores screenCaptureEnabled, and record refuses to run while it is false.
        service.initProjection(resultCode, data, displayMetrics, startCapture, screenCaptureEnabled);
    }

    public float getVolume() {
        return volume;
    }

    /**
     * Callable only once the service is bound, since service is used here without a check.
     */
    public float getAmplitude() {
       return service.getAmplitude();
    }
    
    /**
     * Moves the smoothed value a fifth of the way toward vol, but always at least 0.1 per call.
     * For example, from 40 toward 41: gap 1, step 0.2, giving 40.2. Toward 40.1: delta rises to
     * 0.5, step 0.1, giving 40.1. An input equal to the current value takes the else branch and
     * still steps down by 0.1.
     */
    public void updateVolume(float vol) {
        float gap = vol - smoothedVolume;
        float delta = vol > smoothedVolume ? Math.max(gap, .5f) : Math.min(gap, -.5f);
        smoothedVolume += (delta * .2f);
        this.volume = smoothedVolume;
    }

    /**
     * The factory reaches the service only when it connects, so set it before requestCapture
     * binds.
     */
    public void setNotificationFactory(NotificationFactory factory) {
        this.notificationFactory = factory;
    }

    /**
     * callback must be non-null. Without a bound service, failure is reported through onFail.
     */
    public void startRecording(boolean withAudio, RecordCallback callback, Params params) {
        if (service == null) {
            callback.onFail();
            return;
        }
        service.record(withAudio, callback, params);
    }

    /**
     * The projectionManager check makes repeat calls no-ops until unbind resets it. size must hold
     * at least two entries; they replace the real width and height, while densityDpi stays the
     * display's own. Binding happens even if no MediaProjectionManager was obtained.
     */
    public void requestCapture(Activity activity, int[] size) {
        if (projectionManager != null) {
            return;
        }
        projectionManager = (MediaProjectionManager)
                activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (projectionManager != null) {
            Intent intent = projectionManager.createScreenCaptureIntent();
            activity.startActivityForResult(intent, 10086);
        }
        displayMetrics = new DisplayMetrics();
        // Activity.getDisplay is available only from API 30; older versions go through the
        // WindowManager's default display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.getDisplay().getRealMetrics(displayMetrics);
        } else {
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        }
        displayMetrics.widthPixels = size[0];
        displayMetrics.heightPixels = size[1];
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // Only the in-process LocalBinder exposes the service object; any other binder
                // leaves service null.
                if (binder instanceof MediaProjectionService.LocalBinder) {
                    MediaProjectionService.LocalBinder lb = (MediaProjectionService.LocalBinder) binder;
                    service = lb.getService();
                    service.setNotificationFactory(notificationFactory);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }
        };
        MediaProjectionService.bindService(activity, connection);
    }

    public void stop() {
        if (service == null) {
            return;
        }

        service.stopRecording();
    }

    /**
     * service is cleared here because onServiceDisconnected is not called for a deliberate unbind.
     * Clearing projectionManager reopens requestCapture.
     */
    public void unbind(Context context) {
        this.service = null;
        if (this.connection != null) {
            MediaProjectionService.unbindService(context, connection);
            connection = null;
        }
        displayMetrics = null;
        projectionManager = null;
        
    }

    /**
     * The holder class creates the instance lazily on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static final ScreenCaptureController INSTANCE = new ScreenCaptureController();
    }
}

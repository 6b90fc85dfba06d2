package com.sample.app.util;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

/**
 * 录音工具类：把麦克风录成 AMR 文件，录音期间每 150 ms 把当前分贝（由 getMaxAmplitude 换算）
 * 连同最小、最大、平均值回调给监听器（主线程）。同一时间只有一个录音在进行。
 */
public class AudioRecorder {
    /**
     * Sampling period in ms. Each tick reads the peak since the previous read, so this also sets
     * the window each level covers.
     */
    private static final long SAMPLE_INTERVAL = 150;
    // 正在录音的实例，没有则为 null
    private static AudioRecorder current;

    /**
     * Bound to the main looper, so the sampler and the listener always run on the main thread,
     * whichever thread starts recording.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder mediaRecorder;
    private OnDecibelsChangeListener listener;
    private int min;
    private int max;
    private long sum;
    private int count;

    private final Runnable sampler = new Runnable() {
        @Override
        public void run() {
            // getMaxAmplitude is the peak since the previous call (0..32767); 20*log10 gives 0..90 dB
            int amplitude = mediaRecorder.getMaxAmplitude();
            // Example: amplitude 1000 gives 20 * 3 = 60 dB. 0 and 1 give 0, which keeps log10(0)
            // out.
            int decibels = amplitude > 1 ? (int) (20 * Math.log10(amplitude)) : 0;
            // The first sample seeds min and max. Otherwise the reset value 0 would stay the
            // minimum.
            min = count == 0 ? decibels : Math.min(min, decibels);
            max = count == 0 ? decibels : Math.max(max, decibels);
            sum += decibels;
            count++;
            if (listener != null) {
                // The average uses integer division: a sum of 125 over 2 samples gives 62.
                listener.onDecibelsChange(decibels, min, max, (int) (sum / count));
            }
            // The sampler reposts itself. Only removeCallbacks in stop ends the loop.
            handler.postDelayed(this, SAMPLE_INTERVAL);
        }
    };

    public static boolean isRecording() {
        return current != null;
    }

    public void setOnDecibelsChangeListener(OnDecibelsChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Starts recording into file. Returns false when a recording is already running or the
     * recorder cannot be prepared; a busy or forbidden microphone throws from MediaRecorder.start.
     */
    public boolean startRecording(File file) {
        // current is static, so this refuses while any instance is recording, not just this one.
        if (isRecording()) {
            return false;
        }
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            recorder.release();
            return false;
        } catch (RuntimeException e) {
            recorder.release();
            throw e;
        }
        // State is set only after start succeeded, so a failed start leaves isRecording false.
        mediaRecorder = recorder;
        current = this;
        min = 0;
        max = 0;
        sum = 0;
        count = 0;
        // the first reading after start is always 0: take it here so it does not count as a level
        recorder.getMaxAmplitude();
        handler.postDelayed(sampler, SAMPLE_INTERVAL);
        return true;
    }

    public void stop() {
        if (mediaRecorder == null) {
            return;
        }
        // Remove pending ticks first. Otherwise a tick could read mediaRecorder after it is set to
        // null below.
        handler.removeCallbacks(sampler);
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stopped before any audio was captured: the file holds no valid data
            e.printStackTrace();
        }
        mediaRecorder.release();
        mediaRecorder = null;
        // The static slot is cleared only when it belongs to this instance.
        if (current == this) {
            current = null;
        }
    }

    public interface OnDecibelsChangeListener {
        void onDecibelsChange(int decibels, int min, int max, int avg);
    }
}

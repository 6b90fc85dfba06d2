// Replacement for RxFFmpeg (io.microshow.rxffmpeg, not on Maven Central), written for this app.
package io.microshow.rxffmpeg;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Runs a command ("ffmpeg", then its arguments) with the machine's ffmpeg binary (looked up on the
 * PATH) through ProcessBuilder, on an io thread. The Flowable emits {progress %, processed media
 * time in ms} as ffmpeg reports "time=" against the input's "Duration:", on the main thread, and
 * completes when ffmpeg exits with 0 (an error with its last output line otherwise); cancelling it
 * stops the process.
 */
public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke instance = new RxFFmpegInvoke();
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+\\.?\\d*)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+\\.?\\d*)");

    public static RxFFmpegInvoke getInstance() {
        return instance;
    }

    public Flowable<long[]> runCommandRxJava(String[] command) {
        return Flowable.<long[]>create(emitter -> {
            Process process;
            try {
                process = new ProcessBuilder(Arrays.asList(command)).redirectErrorStream(true).start();
            } catch (IOException e) {
                emitter.tryOnError(e);
                return;
            }
            emitter.setCancellable(process::destroy);
            process.getOutputStream().close();
            long duration = 0;
            String last = "";
            StringBuilder line = new StringBuilder();
            try (InputStream output = new BufferedInputStream(process.getInputStream())) {
                for (int c = output.read(); c != -1; c = output.read()) {
                    if (c != '\r' && c != '\n') {
                        line.append((char) c);
                        continue;
                    }
                    if (line.length() == 0) continue;
                    last = line.toString();
                    line.setLength(0);
                    Matcher d = DURATION.matcher(last);
                    Matcher t = TIME.matcher(last);
                    if (duration == 0 && d.find()) duration = millis(d);
                    if (duration > 0 && t.find()) {
                        emitter.onNext(new long[]{Math.min(100, millis(t) * 100 / duration), millis(t)});
                    }
                }
            } catch (IOException e) {
                if (!emitter.isCancelled()) emitter.tryOnError(e);
                return;
            }
            int exit = process.waitFor();
            if (exit == 0) emitter.onComplete();
            else emitter.tryOnError(new IOException("ffmpeg exited with " + exit + ": " + last));
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static long millis(Matcher m) {
        return (long) ((Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60
                + Double.parseDouble(m.group(3))) * 1000);
    }
}

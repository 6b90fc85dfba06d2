// Part of the RxFFmpeg replacement (io.microshow.rxffmpeg, not on Maven Central), written for this
// app.
package io.microshow.rxffmpeg;

import org.reactivestreams.Subscription;

import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Subscribes to RxFFmpegInvoke.runCommandRxJava and turns its events into onProgress, onFinish and
 * onError(message); dispose() before the end stops the command and calls onCancel.
 */
public abstract class RxFFmpegSubscriber implements FlowableSubscriber<long[]>, Disposable {
    private Subscription subscription;
    private boolean done;

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onFinish();

    public abstract void onError(String message);

    public abstract void onCancel();

    @Override
    public final void onSubscribe(Subscription s) {
        subscription = s;
        s.request(Long.MAX_VALUE);
    }

    @Override
    public final void onNext(long[] progress) {
        onProgress((int) progress[0], progress[1]);
    }

    @Override
    public final void onError(Throwable t) {
        done = true;
        onError(t.getMessage());
    }

    @Override
    public final void onComplete() {
        done = true;
        onFinish();
    }

    @Override
    public void dispose() {
        if (done) return;
        done = true;
        if (subscription != null) subscription.cancel();
        onCancel();
    }

    @Override
    public boolean isDisposed() {
        return done;
    }
}

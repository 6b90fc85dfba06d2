// Stand-in for the HUAWEI ID account service (not reachable here): a finished sign-in task. The
// members keep the short names the app calls: c = add a success listener, b = add a failure
// listener, g = succeeded, e = the result, d = the failure. Listeners run on the main thread,
// after the call that adds them returns.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final T result;
    private final Exception exception;

    /** A task that succeeded with result when exception is null, else failed with exception. */
    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public Task<T> c(OnSuccessListener<T> listener) {
        if (g()) {
            mainHandler.post(() -> listener.onSuccess(result));
        }
        return this;
    }

    public Task<T> b(OnFailureListener listener) {
        if (!g()) {
            mainHandler.post(() -> listener.onFailure(exception));
        }
        return this;
    }

    public boolean g() {
        return exception == null;
    }

    public T e() {
        return result;
    }

    public Exception d() {
        return exception;
    }
}

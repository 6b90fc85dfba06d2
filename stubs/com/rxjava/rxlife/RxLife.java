// Replacement for RxLife (com.rxjava.rxlife, not on Maven Central), written for this app: binds an
// RxJava 3 Observable to a lifecycle, through Observable.to(RxLife.toMain(owner)).
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.ObservableConverter;

public final class RxLife {

    /**
     * The converter that turns an Observable into an ObservableLife bound to the owner: it delivers
     * on the main thread and is disposed when the owner is destroyed.
     */
    public static <T> ObservableConverter<T, ObservableLife<T>> toMain(LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream, owner);
    }
}

/*
 * Ties an RxJava Disposable to an Android lifecycle, disposing it when one chosen lifecycle event
 * is delivered to this observer.
 */
package com.ixsafen.android.sdk.workflow.internal.utils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.disposables.Disposable;

public final class LifecycleDisposable implements LifecycleEventObserver {
    public final Disposable disposable;
    public final Lifecycle.Event targetEvent;

    public LifecycleDisposable(Disposable disposable, Lifecycle.Event targetEvent) {
        this.disposable = disposable;
        this.targetEvent = targetEvent;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Other events are ignored; on a match the observer unregisters itself, so it acts once
        // per registration.
        if (event == targetEvent) {
            disposable.dispose();
            source.getLifecycle().removeObserver(this);
        }
    }
}

/*
 * Adapts a Kotlin Function1 to a lifecycle Observer: each value passed to onChanged goes, together
 * with the stored callback, to IncodeCamera.invokeCallback.
 */
package com.telrofen.camera;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class CameraObserver implements Observer<Object> {
    public final Function1 callback;

    public CameraObserver(Function1 callback) {
        this.callback = callback;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object event) {
        IncodeCamera.invokeCallback(event, this.callback);
    }
}

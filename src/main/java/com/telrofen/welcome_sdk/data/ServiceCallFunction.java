/*
 * For selector 0 it looks up a String key through the captured RemoteApi by calling an instance
 * method. For any other selector it hands a Throwable to the BackId scan step's static error
 * handler.
 */
package com.telrofen.welcome_sdk.data;

import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.data.remote.RemoteApi;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.scan_steps.BackId;

/**
 * Forwards the input to a method of the captured `target`; `selector` picks which one.
 */
public final class ServiceCallFunction implements ThrowingFunction {

    public final int selector;
    public final Object target;

    public ServiceCallFunction(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object apply(Object input) {
        switch (selector) {
            case 0:
                // Unlike the other branch, target here is the receiver of the call.
                return ((RemoteApi) target).fetchByKey((String) input);
            default:
                return BackId.handleError(
                        (BackId) target, (Throwable) input);
        }
    }
}

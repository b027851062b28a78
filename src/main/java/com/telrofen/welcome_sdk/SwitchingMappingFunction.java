/*
 * An RxJava Function that maps each item through one of five helpers chosen by kind. It passes the
 * item first and a stored Function1 second, and returns the helper's result. Two helpers sit on
 * IncodeWelcome, two in the delayed onboarding data layer and one on PublisherWrapper.
 */
package com.telrofen.welcome_sdk;

import io.reactivex.functions.Function;

import com.telrofen.welcome_sdk.data.local.delayed.sources.onboarding.DelayedOnboardingSource;
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.facematch.DelayedOnboardingRepositoryImpl;
import com.telrofen.welcome_sdk.ui.camera.videostreaming.PublisherWrapper;

import kotlin.jvm.functions.Function1;

public final class SwitchingMappingFunction implements Function {
    /**
     * 0 to 3 map to wrapAsCallbackResult, createV2, singleFlowInvoke and invokeWithMapper in
     * order; 4 or any unlisted value uses PublisherWrapper.mapPublisherEvent.
     */
    public final int kind;
    public final Function1 callback;

    public SwitchingMappingFunction(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return IncodeWelcome.wrapAsCallbackResult(obj, this.callback);
            case 1:
                return IncodeWelcome.createV2(obj, this.callback);
            case 2:
                return DelayedOnboardingSource.singleFlowInvoke(obj, this.callback);
            case 3:
                return DelayedOnboardingRepositoryImpl.invokeWithMapper(obj, this.callback);
            default:
                return PublisherWrapper.mapPublisherEvent(obj, this.callback);
        }
    }
}

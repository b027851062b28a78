/*
 * Routes each incoming value to one of four static handlers by selector, casting the single
 * captured target and the input to the types that handler needs.
 */
package com.telrofen.welcome_sdk.data;

import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.document.DocumentUploader;
import com.telrofen.welcome_sdk.data.remote.beans.OnboardingResponse;
import com.telrofen.welcome_sdk.data.remote.beans.SelfieResponse;
import com.telrofen.welcome_sdk.ui.camera.selfie.SelfiePresenter;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.scan_steps.FrontId;

import kotlin.jvm.functions.Function1;

/**
 * Forwards the input to one of four methods; `selector` identifies which one.
 */
public final class FrontIdRouteFunction implements ThrowingFunction {

    public final int selector;
    /**
     * Its type depends on selector: a repository for 0, a Kotlin Function1 for 1, a selfie
     * presenter for 2, and a FrontId for any other value.
     */
    public final Object target;

    public FrontIdRouteFunction(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object apply(Object input) {
        switch (selector) {
            case 0:
                return IncodeWelcomeRepository.fetchSession(
                        (IncodeWelcomeRepository) target, (OnboardingResponse) input);
            case 1:
                // The argument order is swapped here: the input comes first and the captured
                // target is passed as the callback.
                return DocumentUploader.invokeWithResponse(input, (Function1) target);
            case 2:
                return SelfiePresenter.processSelfieResponse(
                        (SelfiePresenter) target, (SelfieResponse) input);
            default:
                return FrontId.handleTick(
                        (FrontId) target, (Long) input);
        }
    }
}

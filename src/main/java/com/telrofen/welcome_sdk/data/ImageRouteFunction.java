package com.telrofen.welcome_sdk.data;

import app.functions2.ThrowingFunction;

import android.util.Pair;

import com.telrofen.welcome_sdk.data.remote.beans.OnboardingResponse;
import com.telrofen.welcome_sdk.ui.camera.selfie.SelfiePresenter;

/**
 * Passes the upstream input to one of two methods together with a captured
 * companion argument. `selector` picks the method; `target` is the owning
 * object; `argument` is the captured companion argument.
 */
public final class ImageRouteFunction implements ThrowingFunction {

    public final int selector;
    public final Object target;
    public final Object argument;

    /**
     * The selector comes first here, unlike the two-field routers, where target precedes it.
     */
    public ImageRouteFunction(int selector, Object target, Object argument) {
        this.selector = selector;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object apply(Object input) {
        switch (selector) {
            case 0:
                // Argument must be an ImageType array, and input an OnboardingResponse.
                return IncodeWelcomeRepository.applyFeatureConfig(
                        (IncodeWelcomeRepository) target,
                        (ImageType[]) argument, (OnboardingResponse) input);
            // Any non-zero selector lands here. Argument is an android.util.Pair and input a
            // String.
            default:
                return SelfiePresenter.processPairResult(
                        (SelfiePresenter) target,
                        (Pair) argument, (String) input);
        }
    }
}

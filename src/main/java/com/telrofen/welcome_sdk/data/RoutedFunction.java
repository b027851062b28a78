/*
 * Dispatches each incoming value, by selector, to one of six static handlers. They belong to the
 * repository, the validation and selfie presenters, two video-selfie scan steps and the results
 * screen. The captured target is cast to the class that owns the chosen handler, and the input to
 * the type it expects. A selector meant for one class, used with a target of another class,
 * therefore fails with ClassCastException at apply time.
 */
package com.telrofen.welcome_sdk.data;

import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.data.remote.beans.AddressVerification;
import com.telrofen.welcome_sdk.data.remote.beans.SelfieResponse;
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.BaseValidationPresenter;
import com.telrofen.welcome_sdk.ui.camera.selfie.SelfiePresenter;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.ScanResult;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.scan_steps.FrontId;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.scan_steps.VoiceConsent;
import com.telrofen.welcome_sdk.ui.results.ResultsActivity;

import app.pair.Pair2;

/**
 * Forwards the input to one of several callbacks. `selector` picks the branch;
 * `target` is the object the callback belongs to.
 */
public final class RoutedFunction implements ThrowingFunction {

    public final int selector;
    /**
     * Its type varies with selector: IncodeWelcomeRepository for 0, BaseValidationPresenter for 1,
     * SelfiePresenter for 2, FrontId for 3, VoiceConsent for 4, and ResultsActivity for any other
     * value.
     */
    public final Object target;

    public RoutedFunction(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object apply(Object input) {
        switch (selector) {
            case 0:
                return IncodeWelcomeRepository.mapPairResult(
                        (IncodeWelcomeRepository) target, (Pair2) input);
            case 1:
                return BaseValidationPresenter.handleAddressVerification(
                        (BaseValidationPresenter) target, (AddressVerification) input);
            case 2:
                return SelfiePresenter.handleSelfieResponse(
                        (SelfiePresenter) target, (SelfieResponse) input);
            case 3:
                return FrontId.handleError(
                        (FrontId) target, (Throwable) input);
            case 4:
                return VoiceConsent.handleScanResult(
                        (VoiceConsent) target, (ScanResult) input);
            default:
                // Only this branch passes the input through without a cast.
                return ResultsActivity.handleResult(
                        (ResultsActivity) target, input);
        }
    }
}

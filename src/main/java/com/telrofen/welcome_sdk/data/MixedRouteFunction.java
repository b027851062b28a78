/*
 * Combines a captured owner and argument with each incoming value and forwards all three to one of
 * four static methods, chosen by selector. Three branches go to the repository and differ in
 * argument type (a ThrowingFunction, a String id or an EKYCForm) and in input type. The last
 * branch goes to the Selfie scan step with face detection data and a ScanResult.
 */
package com.telrofen.welcome_sdk.data;

import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.commons.utils.FaceProcessingUtils;
import com.telrofen.welcome_sdk.data.remote.beans.OnboardingResponse;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.ScanResult;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.scan_steps.Selfie;
import com.telrofen.welcome_sdk.ui.ekyc.EKYCForm;

/**
 * Forwards the input, together with a captured argument, to one of several callbacks.
 * `selector` picks the branch; `owner` is the object the callback belongs to and
 * `argument` the captured extra argument.
 */
public final class MixedRouteFunction implements ThrowingFunction {

    public final int selector;
    public final Object owner;
    public final Object argument;

    public MixedRouteFunction(int selector, Object owner, Object argument) {
        this.selector = selector;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object apply(Object input) {
        // Only 0, 1 and 2 are matched exactly; any other selector, negative ones included, reaches
        // the Selfie branch.
        switch (selector) {
            case 0:
                return IncodeWelcomeRepository.processOnboarding(
                        (IncodeWelcomeRepository) owner, (ThrowingFunction) argument, (OnboardingResponse) input);
            case 1:
                return IncodeWelcomeRepository.processOnboardingId(
                        (IncodeWelcomeRepository) owner, (String) argument, (OnboardingResponse) input);
            case 2:
                // In this branch the input is a String rather than an OnboardingResponse.
                return IncodeWelcomeRepository.submitEkyc(
                        (IncodeWelcomeRepository) owner, (EKYCForm) argument, (String) input);
            default:
                return Selfie.handleScanResult(
                        (Selfie) owner, (FaceProcessingUtils.DetectionData) argument, (ScanResult) input);
        }
    }
}

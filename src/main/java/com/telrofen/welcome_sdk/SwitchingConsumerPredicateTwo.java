/*
 * Implements RxJava Consumer and Predicate around one stored Function1. accept sends each item,
 * item first, to one of seven handlers chosen by kind. test ignores kind and returns
 * Passport.isPassportMatch for the item and callback. The handlers span IncodeWelcome, EventUtils
 * and the approve, camera, captcha, government validation and phone number screens.
 */
package com.telrofen.welcome_sdk;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import com.telrofen.welcome_sdk.commons.utils.EventUtils;
import com.telrofen.welcome_sdk.ui.approve.ApproveActivity;
import com.telrofen.welcome_sdk.ui.camera.CameraFragment;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.scan_steps.Passport;
import com.telrofen.welcome_sdk.ui.captcha.CaptchaActivity;
import com.telrofen.welcome_sdk.ui.government_validation.GovernmentValidationPresenter;
import com.telrofen.welcome_sdk.ui.phone_number.PhoneNumberPresenter;

import kotlin.jvm.functions.Function1;

public final class SwitchingConsumerPredicateTwo implements Consumer, Predicate {
    /**
     * Cases 0 to 3, 5 and 6 are listed. Kind 4, kind 7 and above, and negatives all fall to
     * PhoneNumberPresenter.handlePhoneResult, so kind 4 and kind 7 behave the same.
     */
    public final int kind;
    public final Function1 callback;

    public SwitchingConsumerPredicateTwo(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 0:
                IncodeWelcome.runQueued(obj, this.callback);
                break;
            case 1:
                EventUtils.dispatchEvent(obj, this.callback);
                break;
            case 2:
                ApproveActivity.handleApproveEvent(obj, this.callback);
                break;
            case 3:
                CameraFragment.handleCameraEvent(obj, this.callback);
                break;
            case 5:
                CaptchaActivity.handleCaptchaEvent(obj, this.callback);
                break;
            case 6:
                GovernmentValidationPresenter.handleValidationEvent(obj, this.callback);
                break;
            default:
                PhoneNumberPresenter.handlePhoneResult(obj, this.callback);
                break;
        }
    }

    @Override
    public boolean test(Object obj) {
        return Passport.isPassportMatch(obj, this.callback);
    }
}

/*
 * Implements both RxJava Consumer and Predicate over one stored Function1. accept routes each item
 * to one of thirteen handlers picked by kind, while test ignores kind and always asks
 * BackgroundActionHelper.matches. The handlers live on IncodeWelcome,
 * VibrationHelper.CallbackDispatcher, SessionHolder and several presenters and screens. Every
 * branch passes the item first and the callback second.
 */
package com.telrofen.welcome_sdk;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import com.telrofen.welcome_sdk.commons.BackgroundActionHelper;
import com.telrofen.welcome_sdk.commons.utils.VibrationHelper;
import com.telrofen.welcome_sdk.ui.camera.id_validation.ProcessIdPresenter;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.VideoSelfieActivity;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.scan_steps.Passport;
import com.telrofen.welcome_sdk.ui.camera.videostreaming.VideoStreamingManager;
import com.telrofen.welcome_sdk.ui.government_validation.GovernmentValidationActivity;
import com.telrofen.welcome_sdk.ui.phone_number.OtpPresenter;
import com.telrofen.welcome_sdk.ui.selfie_result.FaceMatchPresenter;

import kotlin.jvm.functions.Function1;

public final class SwitchingConsumerPredicate implements Consumer, Predicate {
    /**
     * Labels 0 to 3 and 5 to 12 are listed, but 4 has no case. Kind 4 therefore falls to the
     * default, as do 13 and above and all negatives, and all of them reach
     * FaceMatchPresenter.handleFaceMatchEvent.
     */
    public final int kind;
    public final Function1 callback;

    public SwitchingConsumerPredicate(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 0:
                IncodeWelcome.runWithTimeout(obj, this.callback);
                break;
            case 1:
                IncodeWelcome.dispatchG(obj, this.callback);
                break;
            case 2:
                IncodeWelcome.handleItem(obj, this.callback);
                break;
            case 3:
                IncodeWelcome.relayItem(obj, this.callback);
                break;
            case 5:
                VibrationHelper.CallbackDispatcher.invokeSilentlyJ(obj, this.callback);
                break;
            case 6:
                SessionHolder.applyEvent(obj, this.callback);
                break;
            case 7:
                ProcessIdPresenter.handleProcessEvent(obj, this.callback);
                break;
            case 8:
                VideoSelfieActivity.handleSelfieEvent(obj, this.callback);
                break;
            case 9:
                Passport.handlePassportEvent(obj, this.callback);
                break;
            case 10:
                VideoStreamingManager.handleStreamingEvent(obj, this.callback);
                break;
            case 11:
                GovernmentValidationActivity.handleValidationEvent(obj, this.callback);
                break;
            case 12:
                OtpPresenter.handleOtpEvent(obj, this.callback);
                break;
            default:
                FaceMatchPresenter.handleFaceMatchEvent(obj, this.callback);
                break;
        }
    }

    /**
     * The result comes only from BackgroundActionHelper.matches with the item and callback. Kind
     * plays no part, so instances that differ only in kind filter identically.
     */
    @Override
    public boolean test(Object obj) {
        return BackgroundActionHelper.matches(obj, this.callback);
    }
}

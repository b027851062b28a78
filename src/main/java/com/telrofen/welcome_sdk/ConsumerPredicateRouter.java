/*
 * Pairs a fixed predicate, ContextMenuDefaults.matchesValue applied with the stored Function1,
 * with a consumer whose target depends on kind. accept covers kinds 0, 1, 2, 3, 5 and 6. Kind 4
 * has no case of its own, so it falls to the default along with every other unlisted value.
 */
package com.telrofen.welcome_sdk;

import app.functions2.Predicate;
import app.functions2.Consumer2;

import com.telrofen.welcome_sdk.ui.camera.CameraXActivity;
import com.telrofen.welcome_sdk.ui.custom_watchlist.CustomWatchlistActivity;
import com.telrofen.welcome_sdk.ui.ml_consent.MachineLearningConsentPresenter;

import kotlin.jvm.functions.Function1;

public final class ConsumerPredicateRouter implements Consumer2, Predicate {
    public final int kind;
    public final Function1 function;

    public ConsumerPredicateRouter(Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public boolean test(Object obj) {
        return ContextMenuDefaults.matchesValue(obj, this.function);
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 0:
                IncodeWelcome.runUnlessCancelled(obj, this.function);
                break;
            case 1:
                IncodeWelcome.forwardResponse(obj, this.function);
                break;
            case 2:
                IncodeWelcome.forwardPayload(obj, this.function);
                break;
            case 3:
                IncodeWelcome.OnboardingListenerProxy.dispatchNested(obj, this.function);
                break;
            case 5:
                CameraXActivity.forwardValue(obj, this.function);
                break;
            case 6:
                CustomWatchlistActivity.forwardResult(obj, this.function);
                break;
            // Kind 4 and any number outside the listed cases reach
            // MachineLearningConsentPresenter.forwardValue.
            default:
                MachineLearningConsentPresenter.forwardValue(obj, this.function);
                break;
        }
    }
}

/*
 * Combines a Consumer2 and a Predicate over one Function1, with kind choosing the static target
 * for each role separately. accept has targets for kinds 0, 2 and 3 and sends every other kind to
 * MachineLearningConsentPresenter. test has a target only for kind 1 and sends the rest to
 * PublisherWrapper.
 */
package com.telrofen.welcome_sdk;

import app.functions2.Predicate;
import app.functions2.Consumer2;

import com.telrofen.welcome_sdk.ui.camera.videostreaming.PublisherWrapper;
import com.telrofen.welcome_sdk.ui.ml_consent.MachineLearningConsentPresenter;

import kotlin.jvm.functions.Function1;

public final class ConsumerPredicateDispatcher implements Consumer2, Predicate {
    public final int kind;
    public final Function1 function;

    public ConsumerPredicateDispatcher(Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 0:
                IncodeWelcome.forwardState(obj, this.function);
                break;
            case 2:
                IncodeWelcome.forwardItem(obj, this.function);
                break;
            case 3:
                IncodeWelcome.OnboardingListenerProxy.dispatch(obj, this.function);
                break;
            // Kind 1, the predicate's own kind, also lands here if accept is called on it.
            default:
                MachineLearningConsentPresenter.forwardResult(obj, this.function);
                break;
        }
    }

    @Override
    public boolean test(Object obj) {
        switch (this.kind) {
            case 1:
                return IncodeWelcome.matchesEvent(obj, this.function);
            // Every kind except 1 reaches PublisherWrapper.
            default:
                return PublisherWrapper.matchesValue(obj, this.function);
        }
    }
}

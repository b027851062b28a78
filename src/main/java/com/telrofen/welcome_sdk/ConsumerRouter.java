/*
 * Forwards each accepted value plus the stored Function1 to one of ten static handlers chosen by
 * kind. Kinds 0 through 4 go to IncodeWelcome or its OnboardingListenerProxy, 5 to BaseActivity
 * and 6 to PublisherWrapper. Kinds 7 and 8 go to the custom watchlist and geolocation presenters.
 */
package com.telrofen.welcome_sdk;

import com.telrofen.welcome_sdk.ui.BaseActivity;
import com.telrofen.welcome_sdk.ui.camera.videostreaming.PublisherWrapper;
import com.telrofen.welcome_sdk.ui.custom_watchlist.CustomWatchlistPresenter;
import com.telrofen.welcome_sdk.ui.geolocation.GeolocationPresenter;
import com.telrofen.welcome_sdk.ui.ml_consent.MachineLearningConsentPresenter;

import app.functions2.Consumer2;
import kotlin.jvm.functions.Function1;

public final class ConsumerRouter implements Consumer2 {
    public final int kind;
    public final Function1 function;

    /**
     * Kind is never validated, so the caller must choose the number that matches the handler the
     * function is written for.
     */
    public ConsumerRouter(Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                IncodeWelcome.forwardSignal(obj, this.function);
                break;
            case 1:
                IncodeWelcome.forwardOutput(obj, this.function);
                break;
            case 2:
                IncodeWelcome.runDeferred(obj, this.function);
                break;
            case 3:
                IncodeWelcome.forwardMessage(obj, this.function);
                break;
            case 4:
                IncodeWelcome.OnboardingListenerProxy.welcome(obj, this.function);
                break;
            case 5:
                BaseActivity.invokeCallback(obj, this.function);
                break;
            case 6:
                PublisherWrapper.forwardResult(obj, this.function);
                break;
            case 7:
                CustomWatchlistPresenter.forwardResult(obj, this.function);
                break;
            case 8:
                GeolocationPresenter.forwardResult(obj, this.function);
                break;
            // Kind 9 and any value outside 0 to 8 silently reach
            // MachineLearningConsentPresenter.forwardEvent.
            default:
                MachineLearningConsentPresenter.forwardEvent(obj, this.function);
                break;
        }
    }
}

/*
 * RxJava Consumer that sends each emitted value and its stored Function1 to one of nine static
 * handlers, selected by the index set in the constructor. Indexes 0 to 3 reach IncodeWelcome and
 * its nested OnboardingListenerProxy. Indexes 4 to 7 reach the streaming, watchlist, geolocation
 * and consent classes, and every other index goes to the tutorial activity.
 */
package com.telrofen.welcome_sdk;

import com.telrofen.welcome_sdk.ui.camera.videostreaming.PublisherWrapper;
import com.telrofen.welcome_sdk.ui.custom_watchlist.CustomWatchlistPresenter;
import com.telrofen.welcome_sdk.ui.geolocation.GeolocationPresenter;
import com.telrofen.welcome_sdk.ui.ml_consent.MachineLearningConsentPresenter;
import com.telrofen.welcome_sdk.ui.tutorial.TutorialDocumentScanActivity;

import kotlin.jvm.functions.Function1;

public final class MixedConsumer implements io.reactivex.functions.Consumer {
    public final int index;
    /**
     * Passed through untouched to the selected handler; this class never invokes it.
     */
    public final Function1 function;

    public MixedConsumer(Function1 function, int index) {
        this.index = index;
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        // The default covers every unmatched value, so 8, 20 and -1 all reach
        // TutorialDocumentScanActivity.onTutorialEvent, and a new handler needs a case placed
        // before it.
        switch (this.index) {
            case 0:
                IncodeWelcome.runThrottled(obj, this.function);
                return;
            case 1:
                IncodeWelcome.handleResponse(obj, this.function);
                return;
            case 2:
                IncodeWelcome.dispatchResponse(obj, this.function);
                return;
            case 3:
                IncodeWelcome.OnboardingListenerProxy.dispatchReversed(obj, this.function);
                return;
            case 4:
                PublisherWrapper.onPublisherEvent(obj, this.function);
                return;
            case 5:
                CustomWatchlistPresenter.onWatchlistEvent(obj, this.function);
                return;
            case 6:
                GeolocationPresenter.dispatchSecond(obj, this.function);
                return;
            case 7:
                MachineLearningConsentPresenter.onConsentEvent(obj, this.function);
                return;
            default:
                TutorialDocumentScanActivity.onTutorialEvent(obj, this.function);
                return;
        }
    }
}

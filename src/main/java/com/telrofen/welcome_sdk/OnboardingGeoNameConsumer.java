/*
 * androidx Consumer that reports a result to a stored OnboardingListener through IncodeWelcome:
 * index 0 casts the value to NameResult, and any other index casts it to GeolocationResult.
 */
package com.telrofen.welcome_sdk;

import androidx.core.util.Consumer;

import com.telrofen.welcome_sdk.results.GeolocationResult;
import com.telrofen.welcome_sdk.results.NameResult;

public final class OnboardingGeoNameConsumer implements Consumer {
    public final int index;
    public final IncodeWelcome.OnboardingListener listener;

    public OnboardingGeoNameConsumer(IncodeWelcome.OnboardingListener listener, int index) {
        this.index = index;
        this.listener = listener;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.index) {
            case 0:
                // A value of the other result type makes this cast throw ClassCastException before
                // the listener is reached.
                IncodeWelcome.notifyNameResult(this.listener, (NameResult) obj);
                return;
            default:
                IncodeWelcome.notifyGeolocation(this.listener, (GeolocationResult) obj);
                return;
        }
    }
}

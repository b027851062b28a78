/*
 * Adapts an androidx Consumer to one of two IncodeWelcome notifiers. Kind 0 treats listener as an
 * OnboardingListener and the value as a FaceMatchResult. Any other kind treats them as a Consumer
 * and a GovernmentValidationResult, and a wrong pairing fails with ClassCastException at accept.
 */
package com.telrofen.welcome_sdk;

import androidx.core.util.Consumer;

import com.telrofen.welcome_sdk.results.FaceMatchResult;
import com.telrofen.welcome_sdk.results.GovernmentValidationResult;

public final class ListenerConsumer implements Consumer {
    public final int kind;
    public final Object listener;

    public ListenerConsumer(Object listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                IncodeWelcome.notifyFaceMatch((IncodeWelcome.OnboardingListener) listener, (FaceMatchResult) obj);
                break;
            default:
                IncodeWelcome.notifyGovernmentValidation((Consumer) listener, (GovernmentValidationResult) obj);
                break;
        }
    }
}

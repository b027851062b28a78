/*
 * androidx Consumer that reports a result to a stored OnboardingListener through IncodeWelcome:
 * index 0 treats the value as an EmailAddressResult, and every other index treats it as a
 * CaptchaResult.
 */
package com.telrofen.welcome_sdk;

import androidx.core.util.Consumer;

import com.telrofen.welcome_sdk.results.CaptchaResult;
import com.telrofen.welcome_sdk.results.EmailAddressResult;

public final class OnboardingResultConsumer implements Consumer {
    public final int index;
    public final IncodeWelcome.OnboardingListener listener;

    public OnboardingResultConsumer(IncodeWelcome.OnboardingListener listener, int index) {
        this.index = index;
        this.listener = listener;
    }

    @Override
    public final void accept(Object obj) {
        // The index must match the result type being delivered, because each branch casts obj
        // before the listener is notified.
        switch (this.index) {
            case 0:
                IncodeWelcome.notifyEmailAddress(this.listener, (EmailAddressResult) obj);
                return;
            default:
                IncodeWelcome.notifyCaptcha(this.listener, (CaptchaResult) obj);
                return;
        }
    }
}

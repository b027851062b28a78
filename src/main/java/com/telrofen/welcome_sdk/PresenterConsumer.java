/*
 * An RxJava Consumer that hands each value and a stored Function1 handler to one of six static
 * methods, picked by a kind code set in the constructor; nothing is returned.
 */
package com.telrofen.welcome_sdk;

import com.telrofen.welcome_sdk.commons.utils.EventUtils;
import com.telrofen.welcome_sdk.ui.camera.id_validation.ReferredToExecutivePresenter;
import com.telrofen.welcome_sdk.ui.captcha.CaptchaActivity;

import kotlin.jvm.functions.Function1;

public final class PresenterConsumer implements io.reactivex.functions.Consumer {
    public final int kind; public final Function1 handler;

    public PresenterConsumer(Function1 handler, int kind) { this.kind = kind; this.handler = handler; }

    @Override
    public final void accept(Object value) {
        // Codes 0 to 4 select the cases shown; 5 and every other value, negative ones too, reach
        // CaptchaActivity.
        switch (kind) {
            case 0: IncodeWelcome.deliverToHandler(value, handler); break;
            case 1: IncodeWelcome.reportToHandler(value, handler); break;
            case 2: IncodeWelcome.relayToHandler(value, handler); break;
            case 3: EventUtils.relayEvent(value, handler); break;
            case 4: ReferredToExecutivePresenter.relayResult(value, handler); break;
            default: CaptchaActivity.relayCaptchaResult(value, handler); break;
        }
    }
}

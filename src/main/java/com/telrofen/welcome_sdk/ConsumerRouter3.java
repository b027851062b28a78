/*
 * Routes each accepted value and the stored Function1 to one of four static handlers by kind.
 * Kinds 0 and 1 go to two IncodeWelcome helpers, kind 2 to GeolocationPresenter, and kind 3 or any
 * other value to TutorialDocumentScanActivity.
 */
package com.telrofen.welcome_sdk;

import com.telrofen.welcome_sdk.ui.geolocation.GeolocationPresenter;
import com.telrofen.welcome_sdk.ui.tutorial.TutorialDocumentScanActivity;

import app.functions2.Consumer2;
import kotlin.jvm.functions.Function1;

public final class ConsumerRouter3 implements Consumer2 {
    public final int kind;
    public final Function1 function;

    public ConsumerRouter3(Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                IncodeWelcome.postCallback(obj, this.function);
                break;
            case 1:
                IncodeWelcome.forwardStatus(obj, this.function);
                break;
            case 2:
                GeolocationPresenter.forwardValue(obj, this.function);
                break;
            // Unlisted kinds are not rejected; they share this target with kind 3.
            default:
                TutorialDocumentScanActivity.forwardResult(obj, this.function);
                break;
        }
    }
}

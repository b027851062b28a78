/*
 * Adapts a one-argument callback to one of two onNavigationResult handlers, passing the stored
 * State and the incoming value cast to NavigationResult.
 */
package com.stripe.android.paymentelement.embedded.sheet;

import navigation.NavigationResult;

import androidx.compose.runtime.State;

import com.stripe.android.paymentsheet.PaymentOptionsActivity;

import kotlin.jvm.functions.Function1;

// Shared callback body; "which" selects the activity whose handler is invoked.
public final class StateArgFunction implements Function1 {
    public final int which;

    public final State state;

    public StateArgFunction(State state, int which) {
        this.which = which;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Only 0 selects the embedded sheet handler; every other value selects the payment options
        // handler.
        switch (this.which) {
            case 0:
                return EmbeddedSheetActivity.onNavigationResult(this.state, (NavigationResult) obj);
            default:
                return PaymentOptionsActivity.onNavigationResult(this.state, (NavigationResult) obj);
        }
    }
}

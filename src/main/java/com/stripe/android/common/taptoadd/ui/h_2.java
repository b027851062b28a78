/*
 * Defers three composable calls until Compose invokes this Function2. Each call takes one target
 * object, one extra argument, the stored changed value, a Composer and an int. The constructor
 * stores target and argument as plain Object, so nothing is checked when the object is built.
 * Invoke casts them to the types the chosen variant expects, and any mismatch surfaces there as a
 * ClassCastException.
 */
package com.stripe.android.common.taptoadd.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.stripe.android.link.ui.signup.SignUpScreenKt;
import com.stripe.android.paymentsheet.navigation.PaymentSheetScreen;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.StateFlow;

// Shared composable lambda; variant selects which function the call is forwarded to.
public final class h_2 implements Function2 {

    public final int variant;
    public final Object target;

    public final Object argument;

    public final int changed;
    /**
     * Watch the parameter order: changed sits between target and variant, and argument comes last,
     * so two int values sit next to each other.
     */
    public h_2(Object target, int changed, int variant, Object argument) {
        this.variant = variant;
        this.target = target;
        this.argument = argument;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        Function1 function1;
        // Variant 0 expects a StateFlow and a Function1, and variant 1 a String and a Function1.
        // Any other variant expects an AddFirstPaymentMethod screen and a Modifier.
        switch (this.variant) {
            case 0:
                function1 = (Function1) this.argument;
                int layoutChanged = this.changed;
                int intValue = ((Integer) p2).intValue();
                Composer composer = (Composer) p1;
                return TapToAddLayoutKt.d((StateFlow) this.target, function1, layoutChanged, composer, intValue);
            case 1:
                function1 = (Function1) this.argument;
                int signUpChanged = this.changed;
                int signUpIntValue = ((Integer) p2).intValue();
                Composer signUpComposer = (Composer) p1;
                return SignUpScreenKt.m((String) this.target, function1, signUpChanged, signUpComposer, signUpIntValue);
            default:
                int screenChanged = this.changed;
                int screenIntValue = ((Integer) p2).intValue();
                Composer screenComposer = (Composer) p1;
                return PaymentSheetScreen.AddFirstPaymentMethod.a((PaymentSheetScreen.AddFirstPaymentMethod) this.target, (Modifier) this.argument, screenChanged, screenComposer, screenIntValue);
        }
    }
}

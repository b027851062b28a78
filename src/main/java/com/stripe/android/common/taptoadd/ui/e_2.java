/*
 * Adapts four composable functions, each taking a changed value, a Composer and an int, to
 * Kotlin's Function2 so they can be passed around as a (Composer, Integer) lambda. The constructor
 * fixes changed and the variant. Each invoke call unboxes the Integer and forwards it, with
 * changed first, to the function the variant picks.
 */
package com.stripe.android.common.taptoadd.ui;

import androidx.compose.runtime.Composer;

import com.stripe.android.link.ui.inline.LinkOptionalInlineSignupKt;
import com.stripe.android.paymentsheet.ui.SavedPaymentMethodTabLayoutUIKt;
import com.stripe.android.uicore.elements.OTPElementUIKt;

import kotlin.jvm.functions.Function2;

// Shared composable lambda; variant selects which function the call is forwarded to.
public final class e_2 implements Function2 {

    public final int changed;
    public final int variant;

    public e_2(int changed, int variant) {
        this.variant = variant;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int intValue = ((Integer) p2).intValue();
        // Variants 0 to 2 each pick their own target, and any other value, such as 3 or -1, falls
        // through to the default branch.
        switch (this.variant) {
            case 0:
                return TapToAddCardKt.c(this.changed, composer, intValue);
            case 1:
                return LinkOptionalInlineSignupKt.c(this.changed, composer, intValue);
            case 2:
                return SavedPaymentMethodTabLayoutUIKt.q(this.changed, composer, intValue);
            default:
                return OTPElementUIKt.j(this.changed, composer, intValue);
        }
    }
}

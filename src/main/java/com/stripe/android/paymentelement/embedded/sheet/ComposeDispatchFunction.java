/*
 * Adapts a Compose-style two-argument call into one of three renderContent calls, chosen by the
 * integer which. The Composer and the flags from invoke are passed through together with the
 * stored target and changed values.
 */
package com.stripe.android.paymentelement.embedded.sheet;

import androidx.compose.runtime.Composer;

import com.stripe.android.paymentsheet.verticalmode.PaymentMethodVerticalLayoutUIKt;
import com.stripe.android.shoppay.ShopPayActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Shared composable body; "which" selects the target whose content is rendered.
public final class ComposeDispatchFunction implements Function2 {
    public final int which;

    public final Object target;

    public final int changed;

    /**
     * The argument order here (changed, which, target) differs from the field order, so callers
     * must match this constructor's positions.
     */
    public ComposeDispatchFunction(int changed, int which, Object target) {
        this.which = which;
        this.target = target;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int which = this.which;
        Composer composer = (Composer) obj;
        // obj2 must be a non-null Integer, or the cast and unboxing fail.
        int flags = ((Integer) obj2).intValue();
        // Only 0 and 1 have their own branches; any other value, such as 2 or -1, goes to the Shop
        // Pay handler, and target must have the type that branch casts to.
        switch (which) {
            case 0:
                return EmbeddedSheetActivity.renderContent((EmbeddedSheetActivity) this.target, this.changed, composer, flags);
            case 1:
                return PaymentMethodVerticalLayoutUIKt.renderContent((Function0) this.target, this.changed, composer, flags);
            default:
                return ShopPayActivity.renderContent((ShopPayActivity) this.target, this.changed, composer, flags);
        }
    }
}

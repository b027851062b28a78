/*
 * Packages two composable calls into a Function2 whose invoke supplies the Composer and an int.
 * Each call takes a Modifier, one other object, a changed value and a defaults value. Each
 * constructor fixes its own variant: 0 for a Function0 source and 1 for a SameAsShippingController
 * source. As a result, source is only ever cast back to the type its constructor stored. Both
 * branches pass the four stored values on unchanged, but the modifier and the source swap places
 * between the two callees.
 */
package com.stripe.android.common.taptoadd.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.stripe.android.uicore.elements.SameAsShippingController;
import com.stripe.android.uicore.elements.SameAsShippingElementUIKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Shared composable lambda; variant selects which function the call is forwarded to.
public final class i implements Function2 {

    public final Modifier modifier;
    public final Object source;

    public final int changed;

    /**
     * Stored once and passed along right after changed, with no other use in this class.
     */
    public final int defaults;
    public final int variant;

    public i(Modifier modifier, Function0 function0, int changed, int defaults) {
        this.variant = 0;
        this.modifier = modifier;
        this.source = function0;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * This constructor takes the source before the modifier, the reverse of the other constructor,
     * matching the argument order of the callee it feeds.
     */
    public i(SameAsShippingController sameAsShippingController, Modifier modifier, int changed, int defaults) {
        this.variant = 1;
        this.source = sameAsShippingController;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0:
                int layoutChanged = this.changed;
                Function0 function0 = (Function0) this.source;
                int layoutDefaults = this.defaults;
                int intValue = ((Integer) p2).intValue();
                Composer composer = (Composer) p1;
                return TapToAddLayoutKt.e(this.modifier, function0, layoutChanged, layoutDefaults, composer, intValue);
            default:
                int shippingChanged = this.changed;
                int shippingDefaults = this.defaults;
                int shippingIntValue = ((Integer) p2).intValue();
                Composer shippingComposer = (Composer) p1;
                return SameAsShippingElementUIKt.b((SameAsShippingController) this.source, this.modifier, shippingChanged, shippingDefaults, shippingComposer, shippingIntValue);
        }
    }
}

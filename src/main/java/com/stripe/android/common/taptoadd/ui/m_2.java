/*
 * Bundles four composable calls behind one Function2 whose target, argument and changed are fixed
 * when it is built, while the Composer and int arrive with invoke. The constructor stores target
 * and argument as Object, so only the variant decides how they are cast. The pairs are a
 * confirmation screen and a column scope, a payment element and a composable Function2, an update
 * interactor and a Modifier, or, for any other variant, a ThemedColorHolder and a Function0. Three
 * branches return the callee's result directly; the last returns Unit itself after its call.
 */
package com.stripe.android.common.taptoadd.ui;

import C2.o_2;
import app.oyster.embed.OysterDocumentSheet;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.stripe.android.paymentsheet.addresselement.AutocompleteAppearanceContext;
import com.stripe.android.paymentsheet.ui.UpdatePaymentMethodInteractor;
import com.stripe.android.paymentsheet.ui.UpdatePaymentMethodUIKt;

import io.bratavo.oyster.ThemedColorHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Shared composable lambda; variant selects which function the call is forwarded to.
public final class m_2 implements Function2 {

    public final int variant;
    public final Object target;
    public final Object argument;

    public final int changed;

    /**
     * changed comes second and variant third; both are int, so swapping them at a call site still
     * compiles but can send the call to a different branch.
     */
    public m_2(Object target, int changed, int variant, Object argument) {
        this.variant = variant;
        this.target = target;
        this.argument = argument;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0:
                TapToAddNavigator.Screen.Confirmation confirmation = (TapToAddNavigator.Screen.Confirmation) this.target;
                int confirmationChanged = this.changed;
                int intValue = ((Integer) p2).intValue();
                Composer composer = (Composer) p1;
                return TapToAddNavigator.Screen.Confirmation.l(confirmation, (ColumnScope) this.argument, confirmationChanged, composer, intValue);
            case 1:
                int elementChanged = this.changed;
                int elementIntValue = ((Integer) p2).intValue();
                Composer elementComposer = (Composer) p1;
                return AutocompleteAppearanceContext.PaymentElement.b((AutocompleteAppearanceContext.PaymentElement) this.target, (Function2) this.argument, elementChanged, elementComposer, elementIntValue);
            case 2:
                int updateChanged = this.changed;
                int updateIntValue = ((Integer) p2).intValue();
                Composer updateComposer = (Composer) p1;
                return UpdatePaymentMethodUIKt.k((UpdatePaymentMethodInteractor) this.target, (Modifier) this.argument, updateChanged, updateComposer, updateIntValue);
            default:
                Object holder = this.target;
                ((Integer) p2).intValue();
                // The int handed on is built from the stored changed, not from p2: bit 0 is set
                // first, so a stored 4 becomes 5 before it goes through o_2.s.
                int updatedChanged = o_2.s(this.changed | 1);
                OysterDocumentSheet.showDocument((ThemedColorHolder) holder, (Function0) this.argument, (Composer) p1, updatedChanged);
                return Unit.INSTANCE;
        }
    }
}

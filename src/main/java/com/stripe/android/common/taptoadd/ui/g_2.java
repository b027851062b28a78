/*
 * Wraps two different composable calls behind one Function2, with one constructor for each. The
 * first constructor fixes variant 0 and stores a column scope, a confirmation state and two
 * Function0 values. The second fixes variant 1 and stores a language state, a modifier, a
 * Function1 and a Function0. The shared fields hold whatever the constructor received, and invoke
 * casts them back to the types that variant needs before forwarding them with the Composer it is
 * given.
 */
package com.stripe.android.common.taptoadd.ui;

import C2.o_2;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import language.CodeLabelLambda;
import ui.language.LanguageScreenKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Shared composable lambda; variant selects which function the call is forwarded to.
public final class g_2 implements Function2 {

    /**
     * Holds a Function0 under variant 0 and a Function1 under variant 1, so invoke casts it
     * separately in each branch.
     */
    public final Function handler;
    public final Object stateOrModifier;
    public final Function0 callback;

    public final int changed;
    public final int variant;

    public final Object scopeOrState;

    public g_2(ColumnScope columnScope, TapToAddConfirmationInteractor.State state, Function0 callback, Function0 handler, int changed) {
        this.variant = 0;
        this.scopeOrState = columnScope;
        this.stateOrModifier = state;
        this.callback = callback;
        this.handler = handler;
        this.changed = changed;
    }

    public g_2(CodeLabelLambda.LanguageState languageState, Modifier.a_2 modifier, Function1 handler, Function0 callback, int changed) {
        this.variant = 1;
        this.scopeOrState = languageState;
        this.stateOrModifier = modifier;
        this.handler = handler;
        this.callback = callback;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // Only the two constructors set variant, to 0 or 1, so the default branch runs only for
        // objects built by the language-state constructor.
        switch (this.variant) {
            case 0:
                return TapToAddConfirmationScreenKt.b((ColumnScope) this.scopeOrState, (TapToAddConfirmationInteractor.State) this.stateOrModifier, this.callback, (Function0) this.handler, this.changed, (Composer) p1, ((Integer) p2).intValue());
            default:
                ((Integer) p2).getClass();
                // The int handed on comes from the stored changed with bit 0 set, not from p2; a
                // stored 6, for example, becomes 7 before o_2.s sees it.
                int updatedChanged = o_2.s(this.changed | 1);
                LanguageScreenKt.LanguageList((CodeLabelLambda.LanguageState) this.scopeOrState, (Modifier.a_2) this.stateOrModifier, (Function1) this.handler, this.callback, (Composer) p1, updatedChanged);
                return Unit.INSTANCE;
        }
    }
}

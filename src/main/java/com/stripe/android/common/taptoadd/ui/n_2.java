/*
 * Routes three composable calls through one Function2 whose target, argument, changed value and
 * variant are all fixed at construction. Invoke casts target and argument to what the variant
 * needs: an error screen and a column scope, an f_2 and an arbitrary value, or, for any other
 * variant, a wallet state and its view model. Only the first branch returns the callee's result;
 * the other two return Unit after their call.
 */
package com.stripe.android.common.taptoadd.ui;

import C2.o_2;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;

import io.bratavo.voi.wallet.WalletScreenKt2;
import io.bratavo.voi.wallet.WalletViewModel;

import j1.f_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Shared composable lambda; variant selects which function the call is forwarded to.
public final class n_2 implements Function2 {

    public final int variant;
    public final Object target;
    public final Object argument;
    public final int changed;

    public n_2(Object target, int changed, int variant, Object argument) {
        this.variant = variant;
        this.target = target;
        this.argument = argument;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0:
                TapToAddNavigator.Screen.Error error = (TapToAddNavigator.Screen.Error) this.target;
                int errorChanged = this.changed;
                int intValue = ((Integer) p2).intValue();
                Composer composer = (Composer) p1;
                return TapToAddNavigator.Screen.Error.b(error, (ColumnScope) this.argument, errorChanged, composer, intValue);
            case 1:
                Object lambdaArgument = this.argument;
                ((Integer) p2).intValue();
                f_2 lambda = (f_2) this.target;
                // Here o_2.s is applied to changed first and 1 is ORed into its result, while the
                // default branch ORs 1 into changed before calling o_2.s.
                int lambdaChanged = o_2.s(this.changed) | 1;
                lambda.c(lambdaArgument, (Composer) p1, lambdaChanged);
                return Unit.INSTANCE;
            default:
                Object walletState = this.target;
                ((Integer) p2).intValue();
                int walletChanged = o_2.s(this.changed | 1);
                WalletScreenKt2.c((WalletViewModel.State2) walletState, (WalletViewModel) this.argument, (Composer) p1, walletChanged);
                return Unit.INSTANCE;
        }
    }
}

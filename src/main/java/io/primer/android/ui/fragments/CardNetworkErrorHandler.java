/*
 * Reacts to a card network failure in the card form by handing the fragment's
 * emitCardNetworkAction block to its lifecycle scope. It returns Unit, as a Kotlin one-argument
 * function.
 */
package io.primer.android.ui.fragments;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CardNetworkErrorHandler implements Function1 {
    public final CardFormFragment fragment;

    public CardNetworkErrorHandler(CardFormFragment cardFormFragment) {
        this.fragment = cardFormFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be an Error; any other type makes this cast throw ClassCastException
        // before anything is scheduled.
        Error throwable = (Error) obj;
        CardFormFragment.Companion companion = CardFormFragment.Companion;
        final CardFormFragment cardFormFragment = this.fragment;
        LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(cardFormFragment);
        lifecycleScope.b(new CardFormFragment$emitCardNetworkAction$1$1(cardFormFragment, null));
        return Unit.INSTANCE;
    }
}

/*
 * Handles a pay button click in the payment method selection fragment: it shows the button's
 * progress state, then launches the fragment's onPayButtonPressed coroutine.
 */
package io.primer.android.ui.fragments;

import android.view.View;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import coroutines.CoroutineLauncher;

public final class PayButtonClickListener implements View.OnClickListener {
    public final SelectPaymentMethodFragment fragment;

    public PayButtonClickListener(SelectPaymentMethodFragment selectPaymentMethodFragment) {
        this.fragment = selectPaymentMethodFragment;
    }

    @Override
    public final void onClick(View it) {
        SelectPaymentMethodFragment.Companion companion = SelectPaymentMethodFragment.Companion;
        final SelectPaymentMethodFragment this$0 = this.fragment;
        // Progress is shown before the launch, so it appears at once. The coroutine uses the
        // fragment's lifecycle scope and is cancelled if that lifecycle is destroyed.
        this$0.getBinding().payButton.showProgress();
        LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(this$0);
        CoroutineLauncher.launch(lifecycleScope, null, null, new SelectPaymentMethodFragment$onPayButtonPressed$1(this$0, null), 3);
    }
}

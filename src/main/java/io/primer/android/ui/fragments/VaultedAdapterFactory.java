/*
 * Builds the recycler adapter for the vaulted payment methods list. It wires the adapter's item
 * callback to the fragment's onClickWith method and styles it with the fragment's Primer theme.
 */
package io.primer.android.ui.fragments;

import io.primer.android.ui.VaultedPaymentMethodRecyclerAdapter;

import kotlin.jvm.functions.Function0;

public final class VaultedAdapterFactory implements Function0 {
    public final VaultedPaymentMethodsFragment fragment;

    public VaultedAdapterFactory(VaultedPaymentMethodsFragment vaultedPaymentMethodsFragment) {
        this.fragment = vaultedPaymentMethodsFragment;
    }

    @Override
    public final Object invoke() {
        VaultedPaymentMethodsFragment.Companion companion = VaultedPaymentMethodsFragment.Companion;
        VaultedPaymentMethodsFragment vaultedPaymentMethodsFragment = this.fragment;
        // Each invoke creates a new adapter. The callback is a bound reference whose signature
        // string shows it takes a String and a VaultViewAction and returns nothing.
        return new VaultedPaymentMethodRecyclerAdapter(new VaultedPaymentMethodsFragment$adapter$2$1(2, vaultedPaymentMethodsFragment, VaultedPaymentMethodsFragment.class, "onClickWith", "onClickWith(Ljava/lang/String;Lio/primer/android/ui/VaultViewAction;)V", 0), vaultedPaymentMethodsFragment.getPrimerTheme());
    }
}

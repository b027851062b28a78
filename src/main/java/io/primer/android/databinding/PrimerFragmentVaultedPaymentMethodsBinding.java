/*
 * Wraps the vaulted payment methods screen, where the root view is itself a RecyclerView. The
 * constructor stores a root and a list view in separate fields, and getRoot returns the root.
 */
package io.primer.android.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class PrimerFragmentVaultedPaymentMethodsBinding implements ViewBinding {
    public final RecyclerView rootRecyclerView;
    public final RecyclerView vaultedMethodsList;

    public PrimerFragmentVaultedPaymentMethodsBinding(RecyclerView recyclerView, RecyclerView recyclerView2) {
        this.rootRecyclerView = recyclerView;
        this.vaultedMethodsList = recyclerView2;
    }

    @Override
    public final View getRoot() {
        return this.rootRecyclerView;
    }
}

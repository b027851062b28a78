/*
 * Applies window insets to a checkout sheet view. Each inset pass posts one inset type's
 * visibility as keyboardVisible on the shared PrimerViewModel. It then pads the view by its base
 * padding plus the system and keyboard insets. The insets are returned unconsumed, so child views
 * still receive them.
 */
package io.primer.android.ui.fragments;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import io.primer.android.viewmodel.PrimerViewModel;

import kotlin.Lazy;

public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {
    public final CheckoutSheetFragment fragment;
    public final View view;
    public final ViewPadding padding;

    public InsetsPaddingListener(CheckoutSheetFragment checkoutSheetFragment, View view, ViewPadding viewPadding) {
        this.fragment = checkoutSheetFragment;
        this.view = view;
        this.padding = viewPadding;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        CheckoutSheetFragment.Companion companion = CheckoutSheetFragment.Companion;
        final CheckoutSheetFragment this$0 = this.fragment;
        ((PrimerViewModel) ((Lazy) this$0.primerViewModel).getValue()).keyboardVisible.postValue(Boolean.valueOf(windowInsets.isVisible(WindowInsetsCompat.Type.d())));
        v2.Insets2 systemInsets = windowInsets.f(WindowInsetsCompat.Type.i());
        v2.Insets2 keyboardInsets = windowInsets.f(WindowInsetsCompat.Type.d());
        // Bottom padding takes the larger of the two inset bottoms rather than their sum: 48 and
        // 300 give 300, so a base bottom of 16 becomes 316.
        int bottomInset = Math.max(systemInsets.bottom, keyboardInsets.bottom);
        View view2 = this.view;
        if (view2 != null) {
            ViewPadding viewPadding = this.padding;
            if (viewPadding != null) {
                // Top padding stays at the base value, with no inset added. If the view or the
                // base padding is null, no padding is set, but visibility is still posted.
                view2.setPadding(systemInsets.left + viewPadding.left, viewPadding.top, systemInsets.right + viewPadding.right, viewPadding.bottom + bottomInset);
            }
        }
        return windowInsets;
    }
}

/*
 * Binding for a card payment method button whose root is a ButtonDefaultLayout. The constructor
 * keeps only that root layout, and getRoot returns it for the view binding contract.
 */
package io.primer.android.databinding;

import android.view.View;
import android.widget.TextView;

import io.primer.android.ui.components.ButtonDefaultLayout;

import viewbinding.ViewBinding;

public final class PrimerPaymentMethodButtonCardBinding implements ViewBinding {
    public final ButtonDefaultLayout rootLayout;

    public PrimerPaymentMethodButtonCardBinding(ButtonDefaultLayout buttonDefaultLayout, ButtonDefaultLayout buttonDefaultLayout2, TextView textView) {
        this.rootLayout = buttonDefaultLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}

/*
 * Binding for a native payment method button. The constructor stores a root ButtonDefaultLayout
 * and a separate nativeButton reference of the same type, and getRoot returns the root, not
 * nativeButton.
 */
package io.primer.android.databinding;

import android.view.View;

import io.primer.android.ui.components.ButtonDefaultLayout;

import viewbinding.ViewBinding;

public final class PrimerPaymentMethodNativeButtonBinding implements ViewBinding {
    public final ButtonDefaultLayout rootLayout;
    public final ButtonDefaultLayout nativeButton;

    public PrimerPaymentMethodNativeButtonBinding(ButtonDefaultLayout buttonDefaultLayout, ButtonDefaultLayout buttonDefaultLayout2) {
        this.rootLayout = buttonDefaultLayout;
        this.nativeButton = buttonDefaultLayout2;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}

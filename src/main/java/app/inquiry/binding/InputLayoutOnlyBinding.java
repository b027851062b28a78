/*
 * Wraps a single TextInputLayout, which is both the bound field and the root that getRoot returns.
 */
package app.inquiry.binding;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class InputLayoutOnlyBinding implements ViewBinding {
    public final TextInputLayout inputLayout;

    public InputLayoutOnlyBinding(TextInputLayout inputLayout) {
        this.inputLayout = inputLayout;
    }

    @Override
    public final View getRoot() {
        return this.inputLayout;
    }
}

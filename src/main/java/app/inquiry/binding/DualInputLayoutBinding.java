/*
 * Holds two TextInputLayouts as a ViewBinding; getRoot returns firstLayout, so secondLayout is
 * reachable only through its own field.
 */
package app.inquiry.binding;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class DualInputLayoutBinding implements ViewBinding {
    public final TextInputLayout firstLayout;
    public final TextInputLayout secondLayout;

    public DualInputLayoutBinding(TextInputLayout firstLayout, TextInputLayout secondLayout) {
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
    }

    @Override
    public final View getRoot() {
        return this.firstLayout;
    }
}

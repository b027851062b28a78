/*
 * Keeps only the root ConstraintLayout and the third constructor argument, stored as inputLayout;
 * the other three TextInputLayout arguments are accepted but not kept, so argument position
 * decides which layout survives.
 */
package app.inquiry.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class InputLayoutBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextInputLayout inputLayout;

    public InputLayoutBinding(ConstraintLayout root, TextInputLayout textInputLayout, TextInputLayout inputLayout, TextInputLayout textInputLayout3, TextInputLayout textInputLayout4) {
        this.root = root;
        this.inputLayout = inputLayout;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}

package app.inquiry.binding;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Stores two layouts exactly as given; firstLayout serves as the root.
 */
public final class DualInputLayoutBinding implements ViewBinding {
    public final TextInputLayout firstLayout;
    public final TextInputLayout secondLayout;

    public DualInputLayoutBinding(TextInputLayout textInputLayout, TextInputLayout textInputLayout2) {
        this.firstLayout = textInputLayout;
        this.secondLayout = textInputLayout2;
    }

    @Override
    public final View getRoot() {
        return this.firstLayout;
    }
}

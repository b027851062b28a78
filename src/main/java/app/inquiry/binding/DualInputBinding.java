/*
 * Binds two TextInputLayouts, with the first one as root. The constructor also takes a
 * TextInputEditText but does not store it, so this binding gives no access to that view.
 */
package app.inquiry.binding;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class DualInputBinding implements ViewBinding {
    public final TextInputLayout firstLayout;
    public final TextInputLayout secondLayout;

    public DualInputBinding(TextInputLayout firstLayout, TextInputLayout secondLayout, TextInputEditText textInputEditText) {
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
    }

    @Override
    public final View getRoot() {
        return this.firstLayout;
    }
}

/*
 * Inflates the text input layout with no parent and binds its edit text, throwing a
 * NullPointerException that names the editText resource when that child is missing. The inflated
 * root is a TextInputLayout, and inflate passes it twice, so inputLayout and textInputLayout refer
 * to the same view.
 */
package app.inquiry.binding;

import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class EditTextBinding implements ViewBinding {
    public final TextInputLayout inputLayout;
    public final TextInputEditText editText;
    public final TextInputLayout textInputLayout;

    /**
     * The second parameter becomes textInputLayout and the third becomes editText, which differs
     * from the order of the fields.
     */
    public EditTextBinding(TextInputLayout textInputLayout, TextInputLayout textInputLayout2, TextInputEditText editText) {
        this.inputLayout = textInputLayout;
        this.editText = editText;
        this.textInputLayout = textInputLayout2;
    }

    public static EditTextBinding inflate(LayoutInflater layoutInflater) {
        // With no parent given, the root's layout params from the XML are not applied until the
        // caller adds it to a container.
        View viewInflate = layoutInflater.inflate(R.layout.text_input_layout, null, false);
        TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(viewInflate, R.id.editText);
        if (textInputEditText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(R.id.editText)));
        }
        TextInputLayout textInputLayout = (TextInputLayout) viewInflate;
        return new EditTextBinding(textInputLayout, textInputLayout, textInputEditText);
    }

    @Override
    public final View getRoot() {
        return this.inputLayout;
    }
}

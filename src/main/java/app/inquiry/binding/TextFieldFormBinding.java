package app.inquiry.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class TextFieldFormBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView titleView;
    public final TextInputLayout firstLayout;
    public final TextView subtitleView;
    public final TextInputLayout secondLayout;
    public final TextInputLayout thirdLayout;

    /**
     * Both TextInputEditText arguments and the AutoCompleteTextView are accepted but not stored.
     * Only the root, two text views and three layouts are kept, so the inner edit views cannot be
     * reached through this binding.
     */
    public TextFieldFormBinding(ConstraintLayout constraintLayout, TextView textView, TextInputLayout textInputLayout, TextInputEditText textInputEditText, TextView textView2, TextInputLayout textInputLayout2, AutoCompleteTextView autoCompleteTextView, TextInputLayout textInputLayout3, TextInputEditText textInputEditText2) {
        this.root = constraintLayout;
        this.titleView = textView;
        this.firstLayout = textInputLayout;
        this.subtitleView = textView2;
        this.secondLayout = textInputLayout2;
        this.thirdLayout = textInputLayout3;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}

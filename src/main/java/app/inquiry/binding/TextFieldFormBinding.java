/*
 * Keeps the root, two text views and three TextInputLayouts of a form built elsewhere; getRoot
 * returns root.
 */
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
     * Of the nine arguments, the two TextInputEditTexts and the AutoCompleteTextView are not
     * stored, so this binding gives no access to them. The three TextInputLayouts share a type, as
     * do the two TextViews, so their order is not checked by the compiler.
     */
    public TextFieldFormBinding(ConstraintLayout root, TextView titleView, TextInputLayout firstLayout, TextInputEditText textInputEditText, TextView subtitleView, TextInputLayout secondLayout, AutoCompleteTextView autoCompleteTextView, TextInputLayout thirdLayout, TextInputEditText textInputEditText2) {
        this.root = root;
        this.titleView = titleView;
        this.firstLayout = firstLayout;
        this.subtitleView = subtitleView;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}

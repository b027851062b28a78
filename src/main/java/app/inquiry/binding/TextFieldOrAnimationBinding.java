/*
 * Binds one of two single-root layouts: a text field whose root is a PersonaTextInputLayout, or a
 * ThemeableLottieAnimationView. Each inflate method inflates with no parent, stores the root as
 * both first and second, and sets kind to 0 for the text field or 1 for the animation; getRoot
 * uses kind to pick its cast.
 */
package app.inquiry.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.jalrador.sdk2.inquiry.shared.ui.PersonaTextInputLayout;
import com.jalrador.sdk2.inquiry.shared.ui.ThemeableLottieAnimationView;

import app.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class TextFieldOrAnimationBinding implements ViewBinding {
    public final int kind;
    public final View first;
    public final View second;

    public TextFieldOrAnimationBinding(View first, View second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public static TextFieldOrAnimationBinding inflateTextField(LayoutInflater layoutInflater) {
        View viewInflate = layoutInflater.inflate(R.layout.text_field, null, false);
        // The cast comes before the child check, so a root of another type fails with
        // ClassCastException before stringPicker is looked up.
        PersonaTextInputLayout personaTextInputLayout = (PersonaTextInputLayout) viewInflate;
        // The stringPicker child is required but only checked, not kept; when it is missing, the
        // method throws a NullPointerException naming that id's resource.
        AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) ViewBindings.findChildViewById(viewInflate, R.id.stringPicker);
        if (autoCompleteTextView != null) {
            return new TextFieldOrAnimationBinding(personaTextInputLayout, personaTextInputLayout, 0);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(R.id.stringPicker)));
    }

    public static TextFieldOrAnimationBinding inflateAnimation(LayoutInflater layoutInflater) {
        View viewInflate = layoutInflater.inflate(R.layout.animation, null, false);
        if (viewInflate == null) {
            throw new NullPointerException("rootView");
        }
        ThemeableLottieAnimationView themeableLottieAnimationView = (ThemeableLottieAnimationView) viewInflate;
        return new TextFieldOrAnimationBinding(themeableLottieAnimationView, themeableLottieAnimationView, 1);
    }

    @Override
    public final View getRoot() {
        // kind 0 casts to PersonaTextInputLayout; any other value casts to
        // ThemeableLottieAnimationView.
        switch (this.kind) {
            case 0:
                return (PersonaTextInputLayout) this.first;
            default:
                return (ThemeableLottieAnimationView) this.first;
        }
    }
}

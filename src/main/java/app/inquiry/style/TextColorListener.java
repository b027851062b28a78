/*
 * On each layout change of the observed view, sets both the typed text color and, through
 * InputStyler.applyHintColor, the hint color of a TextInputLayout. It chooses the error or normal
 * values by whether the layout's error text is non-blank.
 */
package app.inquiry.style;

import kotlin.text.StringsKt;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

public final class TextColorListener implements View.OnLayoutChangeListener {
    public final TextInputLayout layout;
    /**
     * While an error shows, this single int drives both the text color and the hint color.
     */
    public final int errorColor;
    public final ColorStateList normalColor;
    /**
     * In the normal state the typed text uses the state list above, while the hint gets this
     * separate int.
     */
    public final int normalTextColor;

    public TextColorListener(TextInputLayout layout, int errorColor, ColorStateList normalColor, int normalTextColor) {
        this.layout = layout;
        this.errorColor = errorColor;
        this.normalColor = normalColor;
        this.normalTextColor = normalTextColor;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        TextInputLayout textInputLayout = this.layout;
        CharSequence error = textInputLayout.getError();
        if (error != null && !StringsKt.isBlank(error)) {
            TextView editText = textInputLayout.getEditText();
            // A missing edit text only skips the text color; the hint color below is still
            // applied.
            if (editText != null) {
                editText.setTextColor(this.errorColor);
            }
            InputStyler.applyHintColor(textInputLayout, this.errorColor);
            // Returning here stops the normal colors below from overwriting the error colors just
            // set.
            return;
        }
        TextView editText2 = textInputLayout.getEditText();
        if (editText2 != null) {
            editText2.setTextColor(this.normalColor);
        }
        InputStyler.applyHintColor(textInputLayout, this.normalTextColor);
    }
}

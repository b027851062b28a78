/*
 * Recolors the text typed into a TextInputLayout after each layout change of the view it listens
 * to. It uses one int color while the layout shows a non-blank error and a ColorStateList
 * otherwise.
 */
package app.inquiry.style;

import kotlin.text.StringsKt;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

public final class EditTextColorListener implements View.OnLayoutChangeListener {
    public final TextInputLayout layout;
    /**
     * This is a plain color int, so one color applies in every state, while normalColor can vary
     * by view state such as focused or disabled.
     */
    public final int errorColor;
    public final ColorStateList normalColor;

    public EditTextColorListener(TextInputLayout layout, int errorColor, ColorStateList normalColor) {
        this.layout = layout;
        this.errorColor = errorColor;
        this.normalColor = normalColor;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        TextInputLayout textInputLayout = this.layout;
        CharSequence error = textInputLayout.getError();
        if (error != null && !StringsKt.isBlank(error)) {
            TextView editText = textInputLayout.getEditText();
            // getEditText() can return null. In that case nothing is recolored on this pass, and
            // the check runs again on the next layout change.
            if (editText != null) {
                editText.setTextColor(this.errorColor);
                return;
            }
            // Returning here keeps the normal color below from replacing the error color.
            return;
        }
        TextView editText2 = textInputLayout.getEditText();
        if (editText2 != null) {
            editText2.setTextColor(this.normalColor);
        }
    }
}

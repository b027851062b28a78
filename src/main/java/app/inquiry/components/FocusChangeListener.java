package app.inquiry.components;

import android.view.View;
import android.widget.EditText;

import com.stripe.android.view.CardMultilineWidget;
import com.stripe.android.view.ExpiryDateEditText;

/**
 * Focus change listener that dispatches on its kind: kind 0 moves the cursor to the end
 * of the text when focused, the other kinds forward to the card input views.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener  {
    public final int kind;
    public final View target;

    public FocusChangeListener(int kind, View target) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The type of target depends on kind: EditText for 0, CardMultilineWidget for 1 and
        // ExpiryDateEditText for anything else. A mismatch throws ClassCastException on the first
        // focus change.
        switch (kind) {
            case 0:
                if (hasFocus) {
                    // Move the cursor to the end of text
                    EditText editText = (EditText) target;
                    CharSequence text = editText.getText();
                    // getText may be null, and then the caret goes to 0. Otherwise it lands after
                    // the last character, e.g. "abc" gives 3.
                    int length = text != null ? text.length() : 0;
                    editText.setSelection(length);
                }
                break;
            case 1:
                CardMultilineWidget.p((CardMultilineWidget) target,v,hasFocus);
                break;
            default:
                ExpiryDateEditText.d((ExpiryDateEditText) target,v,hasFocus);
                break;
        }
    }
}

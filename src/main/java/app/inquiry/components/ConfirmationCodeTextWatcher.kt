/*
 * Reacts to text changes in one box of a multi-box confirmation code input. It first pushes the
 * whole layout's text into component state. Then it either spreads pasted text across the boxes or
 * trims the box to one character. Otherwise it moves focus back on delete or forward on entry, and
 * in the last box it fires the completion callback and hides the keyboard.
 */
package app.inquiry.components

import android.widget.EditText
import app.inquiry.binding.InputLayoutBinding
import app.inquiry.util.getTextFromLog
import app.ui.util.dismissKeyboard
import com.jalrador.sdk2.inquiry.steps.ui.components.InputConfirmationCodeComponent

class ConfirmationCodeTextWatcher(
    private val component: InputConfirmationCodeComponent,
    private val binding: InputLayoutBinding,
    private val boxes: List<EditText?>,
    private val firstEditText: EditText,
    private val previousEditText: EditText?,
    private val nextEditText: EditText?
) : (String) -> Unit {

    override fun invoke(text: String) {
        component.g.update(binding.root.getTextFromLog())
        // With 6 boxes and pasted "12345678", charIndex runs 2..7, so the boxes get "3" through
        // "8" and the leading extra characters are dropped.
        if (text.length >= boxes.size) {
            // spread the last characters over the boxes
            for (index in boxes.indices) {
                val charIndex = text.length - boxes.size + index
                boxes[index]?.setText(text[charIndex].toString())
            }

        } else if (text.length > 1) {
            firstEditText.setText(
                if (firstEditText.selectionStart == 1) {
                    text.first().toString()
                } else {
                    text.last().toString()
                }
            )
        } else if (text.isNullOrBlank() && previousEditText != null) {
            previousEditText.requestFocus()
            // The cursor is put at the end of the previous box so a further delete acts on its
            // character.
            previousEditText.setSelection(previousEditText.length())
        } else if (text.isNullOrBlank().not() && nextEditText != null) {
            nextEditText.requestFocus()
        } else if (text.isNullOrBlank().not()) {
            // last box filled: notify completion and hide the keyboard
            (component.h.callback as () -> Any?).invoke()
            binding.inputLayout.editText?.context?.dismissKeyboard()
            binding.inputLayout.editText?.clearFocus()
        }
    }
}

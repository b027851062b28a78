/*
 * Binds a mask-based text input state onto a TextInputLayout and keeps the last bound state in a
 * view tag, so a repeated bind with an equal state does nothing. A new state reapplies prefill,
 * label and placeholder. It also picks a numeric keyboard for purely numeric masks, adds a custom
 * end icon for secure masked input and swaps the mask text watcher.
 */
package app.inquiry.components

import android.text.InputType
import app.font.applySingleLinePlaceholder
import com.google.android.material.textfield.TextInputLayout
import compat.ColorCompat
import io.bratavo.voi.R
import strings.StringChecks

object TextFieldBinder {

    fun bindTextState(inputLayout: TextInputLayout, state: MaskTextInputState) {
        // This equality check stops a rebind with the same state from resetting the user's text to
        // the prefill.
        if (inputLayout.getTag(R.id.persona_text_input_state_tag) as? MaskTextInputState != state) {
            inputLayout.setTag(R.id.persona_text_input_state_tag, state)
            state.prefill?.let { inputLayout.editText?.setText(it) }
            state.label?.let { inputLayout.hint = it }
            state.placeholder?.let {
                inputLayout.placeholderText = it
                inputLayout.applySingleLinePlaceholder()
            }
            val mask = state.mask
            if (mask != null && !StringChecks.isBlank(mask)) {
                // A mask made only of digit and literal tokens gets a numeric keyboard
                var allNumeric = true
                for (char in mask.toCharArray()) {
                    val patternToken = PatternToken.fromChar(char)
                    if (patternToken !is PatternToken.AnyNumberToken && patternToken !is PatternToken.LiteralToken) {
                        allNumeric = false
                        break
                    }
                }
                if (allNumeric) {
                    inputLayout.editText?.setRawInputType(InputType.TYPE_CLASS_NUMBER)
                }
            }
            // Secure masking needs only a non-null mask, so a blank mask still gets the
            // transformation and the end icon.
            if (state.secure == true && mask != null) {
                inputLayout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM)
                inputLayout.endIconDrawable = ColorCompat.getDrawable(inputLayout.context, 2131232558)
                inputLayout.setEndIconContentDescription(inputLayout.context.getString(2132020905))
                inputLayout.editText?.transformationMethod = MaskedPasswordTransformation(mask)
                inputLayout.setEndIconOnClickListener(DualClickListener(0, inputLayout, mask))
            }
            // The previous watcher is removed first so edits are never formatted by two masks; a
            // blank or null new mask leaves no mask watcher attached.
            val oldWatcher = inputLayout.getTag(R.id.persona_text_input_mask_text_watcher_tag) as? MaskTextWatcher
            if (oldWatcher != null) {
                inputLayout.editText?.removeTextChangedListener(oldWatcher)
            }
            if (mask != null && !StringChecks.isBlank(mask)) {
                val mTextWatcher = MaskTextWatcher(mask)
                inputLayout.editText?.addTextChangedListener(mTextWatcher)
                inputLayout.setTag(R.id.persona_text_input_mask_text_watcher_tag, mTextWatcher)
            }
        }
    }
}

/*
 * Builds the phone-number input: inflates a TextInputLayout, applies any prefill, label and
 * placeholder, and hooks the inner edit text to a text controller and a phone-number formatting
 * watcher. It then adds a PhoneNumberAction to the render callbacks and tags the root with its
 * binding.
 */
package app.inquiry.components

import android.telephony.PhoneNumberFormattingTextWatcher
import app.font.applySingleLinePlaceholder
import app.inquiry.databinding.PhoneNumberBinding
import app.inquiry.text.bindTextController
import app.widget.setTextWatcher
import com.google.android.material.textfield.TextInputLayout
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputPhoneNumber
import com.jalrador.sdk2.inquiry.steps.ui.components.InputPhoneNumberComponent

/**
 * @param component The component corresponding to the TextInputLayout view
 * @param renderContext Render context used for inflating the view
 * @param phoneNumber The [InputPhoneNumber] component used to create the [TextInputLayout] view
 */
internal fun createPhoneNumberView(
    component: InputPhoneNumberComponent,
    renderContext: ComponentRenderContext,
    phoneNumber: InputPhoneNumber,
): TextInputLayout {
    val binding = PhoneNumberBinding.inflate(renderContext.inflater)
    val inputLayout = binding.root
    // With null attributes none of this block runs, so the field gets no controller or formatter.
    phoneNumber.attributes?.let { attributes ->
        attributes.prefill?.let { inputLayout.editText?.setText(it) }
        attributes.label?.let { inputLayout.hint = it }
        attributes.placeholder?.let {
            inputLayout.placeholderText = it
            applySingleLinePlaceholder(inputLayout)
        }
        inputLayout.editText?.let { editText ->
            bindTextController(component.n, editText)
            // Attached after the prefill, so the initial setText does not pass through this
            // watcher.
            setTextWatcher(editText, PhoneNumberFormattingTextWatcher(component.g))
        }
    }
    val inputLayoutBinding = PhoneNumberAction(phoneNumber, binding)
    renderContext.callbacks += inputLayoutBinding
    binding.root.tag = binding
    return binding.root
}

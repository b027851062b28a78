/*
 * Builds a number input field. It inflates the layout and applies the optional label, placeholder
 * and decimal precision. It then seeds the text from the component's value flow and writes every
 * edit back to that flow. A render callback holding the binding is queued on the context, so later
 * styling can reach the views.
 */
package app.inquiry.components

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import app.font.applySingleLinePlaceholder
import app.inquiry.binding.EditTextBinding
import callbacks.RenderCallback
import com.google.android.material.textfield.TextInputLayout
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputNumber
import com.jalrador.sdk2.inquiry.steps.ui.components.InputNumberComponent
import strings.NumberParsing

object NumberFieldBinder {

    fun createNumberField(component: InputNumberComponent, context: ComponentRenderContext, number: InputNumber): TextInputLayout {
        val binding = EditTextBinding.inflate(context.inflater)
        number.attributes?.run {
            binding.outerLayout.run {
                label?.let { hint = it }
                placeholder?.let {
                    this.placeholderText = it
                    applySingleLinePlaceholder()
                }
                // Precision is converted to Int for the filter; when precision is absent, no input
                // filter is set here.
                precision?.let { precision -> editText?.filters = arrayOf<InputFilter>(DecimalInputFilter(precision.toInt())) }
            }
        }
        binding.editText.run {
            // A null value shows as empty text.
            text = component.g.valueFlow.value?.toString() ?: ""
            addTextChangedListener(
                object : TextWatcher {
                    override fun afterTextChanged(editable: Editable?) {
                        // Text that NumberParsing cannot turn into a Double stores null, replacing
                        // the previous value.
                        component.g.valueFlow.value = editable?.toString()?.let { NumberParsing.toDoubleOrNull(it) }
                    }

                    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}

                    override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
                }
            )
        }
        context.callbacks.add(RenderCallback(1, number, binding))
        return binding.root
    }
}

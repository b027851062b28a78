package app.inquiry.components

import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import app.image.result.setFormattedText
import app.inquiry.databinding.RadioGroupBinding
import app.inquiry.databinding.RadioOptionBinding
import app.inquiry.styling.StyleBinder
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputRadioGroup
import com.jalrador.sdk2.inquiry.steps.ui.components.InputRadioGroupComponent

/**
 * @param component [InputRadioGroupComponent] whose state (for instance the selected option) is controlled
 * by the widget represented by the view returned by this function.
 * @param renderContext [ComponentRenderContext] which provides both an inflater to inflate views,
 * and a mutable list of callbacks.
 * @param radioGroup [InputRadioGroup] whose options are rendered as radio buttons.
 */
internal fun createRadioGroupView(
    component: InputRadioGroupComponent,
    renderContext: ComponentRenderContext,
    radioGroup: InputRadioGroup,
): LinearLayout {
    val binding = RadioGroupBinding.inflate(renderContext.inflater)
    // Null options yield an empty group; the label, error style and RadioGroupAction are still
    // applied.
    val options = radioGroup.attributes?.options ?: listOf()
    val radioButtons = arrayListOf<RadioButton>()
    val stackActions = renderContext.callbacks

    // Create a radioButton for each option
    options.forEach { option ->
        val optionBinding = RadioOptionBinding.inflate(renderContext.inflater, binding.root, false)

        optionBinding.textView.setFormattedText(option.text)

        // Blank descriptions are treated as absent and hide the description view.
        val descriptionNotBlank = option.descriptionText?.takeIf { !it.isBlank() }
        if (descriptionNotBlank != null) {
            optionBinding.textDescriptionView.visibility = View.VISIBLE
            optionBinding.textDescriptionView.setFormattedText(descriptionNotBlank)
        } else {
            optionBinding.textDescriptionView.visibility = View.GONE
        }


        stackActions += RadioOptionAction(radioGroup, optionBinding)

        // The list passed here is shared and still growing, so each listener also sees buttons
        // added for later options.
        optionBinding.radioButton.setOnCheckedChangeListener(
            RadioOptionCheckedListener(
                radioButtons,
                radioGroup,
                option,
                component
            )
        )
        optionBinding.root.setOnClickListener(RadioOptionClickListener(optionBinding))

        binding.optionsContainer.addView(optionBinding.root)

        // Add button to a temporary collection to handle unchecking
        radioButtons += optionBinding.radioButton

        // Select this option if it matches the current value
        if (component.g.b() == option.value) {
            // Runs the listener attached above, which unchecks earlier buttons and writes the
            // value back through component.g. If several options share the current value, the last
            // one stays checked.
            optionBinding.radioButton.isChecked = true
        }
    }

    val styleAttributes = radioGroup.styles
    styleAttributes?.errorTextStyle?.let { StyleBinder.applyTextStyle(binding.errorView, it) }

    val hintText = radioGroup.attributes?.label
    val hintTextView = binding.labelView
    // A missing or empty label hides the label view and registers no LabelAction.
    if (hintText.isNullOrEmpty()) {
        hintTextView.visibility = View.GONE
    } else {
        hintTextView.visibility = View.VISIBLE
        hintTextView.text = hintText

        stackActions += LabelAction(radioGroup, binding)
    }

    stackActions += RadioGroupAction(radioGroup, binding)
    binding.root.tag = binding
    return binding.root
}

package app.inquiry.components

import android.widget.CompoundButton
import android.widget.RadioButton
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputRadioGroup
import com.jalrador.sdk2.inquiry.network.dto.ui.components.OptionWithDescription
import com.jalrador.sdk2.inquiry.steps.ui.components.InputRadioGroupComponent

class RadioOptionCheckedListener(
  private val radioButtons: ArrayList<RadioButton>,
  private val group: InputRadioGroup,
  private val option: OptionWithDescription,
  private val component: InputRadioGroupComponent
): CompoundButton.OnCheckedChangeListener {
  override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
    // Only a check does work; unchecking the others re-enters this listener with false, so there
    // is no loop.
    if (isChecked) {
      // Deselect all the others, if this one has been checked
      radioButtons.filterNot { it.equals(button) }.forEach { it.isChecked = false }
      // Update the component state
      val optionValue = option.value
      // Uses the checked option's own value, so options that share a display text stay distinct.
      optionValue?.let { component.g.c(it) }
    }
  }
}

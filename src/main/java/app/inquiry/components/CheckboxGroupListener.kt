/*
 * Whenever one box in a checkbox group changes, it rebuilds the group's selection from every box.
 * The tags of checked boxes are gathered into a new set, and that set replaces the group's state
 * flow value.
 */
package app.inquiry.components

import com.google.android.material.checkbox.MaterialCheckBox
import com.jalrador.sdk2.inquiry.steps.ui.components.InputCheckboxGroupComponent

class CheckboxGroupListener(
    private val group: InputCheckboxGroupComponent,
    private val checkBoxes: ArrayList<MaterialCheckBox>
) : MaterialCheckBox.b_2 {
    override fun a(box: MaterialCheckBox) {
        val componentOutput = group.g
        val selectedOptions = mutableSetOf<String>()
        checkBoxes.forEach { checkItem ->
            val name = if (checkItem.isChecked) checkItem.tag as String else null
            name?.let {
                selectedOptions.add(name)
            }
        }
        componentOutput.stateFlow.value = selectedOptions
    }


}

/*
 * Generic contract pairing a checkbox factory, given its initial checked flag, with a boolean
 * state holder.
 */
package app.inquiry.components

import app.image.result.BooleanStateHolder
import com.jalrador.sdk2.inquiry.steps.ui.components.InputCheckboxComponent

interface CheckboxComponentHolder<T : Component> {
    fun createCheckbox(isChecked: Boolean): InputCheckboxComponent

    fun stateHolder(): BooleanStateHolder
}

/*
 * Forwards each checked-state change of a compound button into the checkbox component's state
 * flow, passing the new boolean.
 */
package app.inquiry.components

import android.widget.CompoundButton
import app.flow.StateValueFlow
import com.jalrador.sdk2.inquiry.steps.ui.components.InputCheckboxComponent

class InputCheckboxListener(@JvmField val component: InputCheckboxComponent) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The cast assumes the flow is a StateValueFlow, and any other type throws
        // ClassCastException on the first toggle.
        val flow = component.g.flow as StateValueFlow
        flow.updateState(null, isChecked)
    }
}

package app.inquiry.ui2

import android.widget.CompoundButton

/**
 * Writes the sandbox switch state into `state.flags.allowed`.
 */
public class SandboxSwitchListener(
    private val state: SandboxState,
) : CompoundButton.OnCheckedChangeListener {

    /**
     * Only allowed is written. enabled still gates the switch's initial state.
     */
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        state.flags.allowed = isChecked
    }
}

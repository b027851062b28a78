/*
 * Passes each checked-state change of a compound button to the rendering's onBlockNetworkChanged.
 */
package app.sandbox

import android.widget.CompoundButton

class SandboxSwitchListener(
  private val rendering: SandboxRendering<*>
): CompoundButton.OnCheckedChangeListener {

  override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
    rendering.onBlockNetworkChanged(isChecked)
  }

}

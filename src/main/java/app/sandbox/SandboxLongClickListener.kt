/*
 * Opens a sandbox options dialog when the view is long-pressed and stores the dialog on the owner
 * so a second press does not open another one. The dialog's switch sends its changes to the
 * rendering through SandboxSwitchListener.
 */
package app.sandbox

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.sandbox.databinding.SandboxBinding

class SandboxLongClickListener(
  val owner: SandboxViewBinder,
  val listener: SandboxRendering<*>,
  val context: Context
) : View.OnLongClickListener {
  override fun onLongClick(view: View?): Boolean {
    // A long press while a dialog is stored still returns true and consumes the event, but it
    // changes nothing.
    if (owner.dialog == null) {
      val dialog = Dialog(context, 2132083779)

      SandboxBinding.inflate(LayoutInflater.from(dialog.context)).apply {
        dialog.setContentView(root)

        toolbar.title = "Sandbox options"
        toolbar.setNavigationIcon(R.drawable.ic_x_24)
        toolbar.setNavigationOnClickListener { dialog.cancel() }

        // The switch always opens unchecked, whatever value the rendering last received.
        shadow.isChecked = false
        shadow.setOnCheckedChangeListener(
          SandboxSwitchListener(listener)
        )

        dialog.window?.setBackgroundDrawable(null)

        // Cancel from the toolbar also leads to dismiss, so the owner's reference is cleared
        // either way.
        dialog.setOnDismissListener {
          owner.dialog = null
        }
        owner.dialog = dialog

        dialog.show()
      }
    }
    return true
  }
}

/*
 * Opens the sandbox dialog on long click and records it in the shared SandboxState, and the switch
 * listener and dismiss callback are given that same state object.
 */
package app.inquiry.ui2

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.databinding.SandboxBinding
import app.dispatch3.ActivityClickHandler

/**
 * Long-click handler that opens the sandbox options dialog, unless one is
 * already open. The dialog's switch starts as `flags.enabled && flags.allowed`.
 */
internal class SandboxLongClickListener(
    private val state: SandboxState,
    private val context: Context,
) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        // Only state.dialog guards against a second dialog. It is set before show, so long clicks
        // while it is non-null are ignored.
        if (state.dialog == null) {
            val dialog = Dialog(context, 2132083779)
            // Inflating from the dialog's context gives the layout the dialog's theme.
            val binding = SandboxBinding.inflate(LayoutInflater.from(dialog.context))
            dialog.setContentView(binding.root)

            val toolbar = binding.toolbar
            toolbar.title = "Sandbox options"
            toolbar.setNavigationIcon(R.drawable.ic_close_24dp)
            toolbar.setNavigationOnClickListener(ActivityClickHandler(dialog, 2))

            val flags = state.flags
            val enabled = flags.enabled && flags.allowed
            val switch = binding.sandboxSwitch
            switch.isChecked = enabled
            switch.setOnCheckedChangeListener(SandboxSwitchListener(state))

            dialog.window?.setBackgroundDrawable(null)
            dialog.setOnDismissListener(DismissCallback(state))
            state.dialog = dialog
            dialog.show()
        }
        // Returns true in both cases, so every long click is consumed.
        return true
    }
}

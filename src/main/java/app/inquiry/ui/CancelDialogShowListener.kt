/*
 * When the dialog appears, this clears the wrapper's background and reads a parcelable from the
 * fragment's arguments. It then hands that parcelable's style, the wrapper and the bottom sheet
 * content to a styling helper.
 */
package app.inquiry.ui

import android.app.Dialog
import android.content.DialogInterface
import android.view.ViewGroup
import app.compat.BundleCompat
import com.jalrador.sdk2.inquiry.R
import com.jalrador.sdk2.inquiry.internal.b_2
import com.jalrador.sdk2.inquiry.internal.cancel.CancelDialogFragment

class CancelDialogShowListener(
    val dialog: Dialog,
    val fragment: CancelDialogFragment,
) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface?) {
        // Hide the default dialog background.
        val wrapper: ViewGroup = dialog.findViewById(R.id.constraints_layout_wrapper)
        wrapper.setBackgroundResource(android.R.color.transparent)

        val cancelOutput = fragment.arguments?.let { bundle ->
            BundleCompat.getParcelableCompat(
                source = bundle,
                key = "ARGUMENT_CANCEL_OUTPUT",
                type = b_2.a_2::class.java,
            )
        }
        // This is null when the arguments or ARGUMENT_CANCEL_OUTPUT are absent, and the helper
        // then gets a null style.
        val style = cancelOutput?.c
        com.jalrador.sdk2.inquiry.steps.ui.styling.b_2.a(
            wrapper,
            style,
            fragment.binding.bottomSheetContent,
        )
    }
}

package dialogs

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import io.bratavo.voi.util.VoiAlertDialogV2

/**
 * Shows the app's alert dialog in this fragment's child fragment manager, as
 * app.helpers.AppUtils.showAlertDialog does: any dialog already shown under its tag is dismissed
 * first. The negative button only closes the dialog. The dialog has no icon slot, so iconRes is
 * not shown.
 */
fun Fragment.showAlertDialog(
    title: String?,
    message: String?,
    iconRes: Int? = null,
    positiveButtonText: String? = null,
    onPositiveButtonClick: () -> Unit = {},
    negativeButtonText: String? = null,
) {
    val dialog = VoiAlertDialogV2().apply {
        this.title = title
        this.message = message
        this.primaryButtonText = positiveButtonText
        this.onPrimaryClick = onPositiveButtonClick
        this.secondaryButtonText = negativeButtonText
    }
    (childFragmentManager.findFragmentByTag("VoiAlertDialog") as? DialogFragment)?.dismiss()
    dialog.show(childFragmentManager, "VoiAlertDialog")
}

package dialogs

import androidx.fragment.app.Fragment
import app.helpers.AppUtils

/**
 * Shows the app's alert dialog in this fragment's child fragment manager. The negative button
 * only closes the dialog. The app's dialog has no icon slot, so iconRes is not shown.
 */
fun Fragment.showAlertDialog(
    title: String?,
    message: String?,
    iconRes: Int? = null,
    positiveButtonText: String? = null,
    onPositiveButtonClick: () -> Unit = {},
    negativeButtonText: String? = null,
) {
    AppUtils.showAlertDialog(
        fragment = this,
        title = title,
        message = message,
        primaryButtonText = positiveButtonText,
        onPrimaryClick = onPositiveButtonClick,
        secondaryButtonText = negativeButtonText,
    )
}

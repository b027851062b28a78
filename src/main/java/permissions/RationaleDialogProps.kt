/*
 * Holds title and message text plus optional action and secondary text, click handlers and style.
 */
package permissions

import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StepStyle

class RationaleDialogProps(
    val titleText: String,
    val messageText: String,
    val actionText: String?,
    val style: StepStyle?,
    val onPrimaryClick: (() -> Unit)?,
    val secondaryText: String?,
    val onSecondaryClick: (() -> Unit)?
)

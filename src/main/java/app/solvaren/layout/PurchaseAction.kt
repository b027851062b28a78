package app.solvaren.layout

import app.layout.DialogLayoutModel

/** The buy button of a pass detail page and the dialog that confirms the purchase, if any. */
data class PurchaseAction(
    val isDisabled: Boolean,
    val callToAction: String,
    val dialogLayout: DialogLayoutModel?,
)

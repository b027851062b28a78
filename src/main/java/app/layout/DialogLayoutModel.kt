package app.layout

/**
 * Layout-driven confirmation dialog.
 */
data class DialogLayoutModel(
    val title: String?,
    val description: ArrayList<*>,
    val confirmationCallToAction: String,
)

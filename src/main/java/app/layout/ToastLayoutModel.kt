package app.layout

/**
 * Layout-driven toast. The title may be `null`.
 */
data class ToastLayoutModel(
    val title: String?,
    val body: String,
)

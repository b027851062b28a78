package welbeto

import app.layout.TextLayoutModel

/** A stack of the user's active products: its items, status tag and action menu. */
data class WelbeToStackLayoutModel(
    val title: String,
    val status: Status,
    val tag: List<TextLayoutModel>,
    val items: List<WelbeToStackItemLayoutModel>,
    val menuData: WelbeToMenuLayoutModel?,
) {
    enum class Status { ACTIVE, DISABLED, WARN, ERROR }
}

/*
 * Immutable card data: title, detail, image URL, plus a collapsible flag and collapsed text.
 */
package app.ui.chip

data class LargeContentCardItem(
    val title: String,
    val detail: String,
    val imageUrl: String,
    val isCollapsable: Boolean,
    val collapsedText: String
)

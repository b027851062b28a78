/*
 * Immutable card data holding only a title and an image URL.
 */
package app.ui.chip

data class MediumContentCardItem(
    val title: String,
    val imageUrl: String
)

/*
 * Holds a header title with an optional action button text and integer icon.
 */
package app.compose.lambdas

data class ListStickyHeaderData(
    val title: String,
    val actionButtonText: String?,
    val actionButtonIcon: Int?,
)

/*
 * One help page: an optional local asset id plus description text.
 */
package app.click

data class HelpPagerItem(
    val localAsset: Int?,
    val description: String
)

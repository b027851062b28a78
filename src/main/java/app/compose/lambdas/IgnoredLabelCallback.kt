/*
 * A row callback with the item-content signature that ignores every call.
 */
package app.compose.lambdas

class IgnoredLabelCallback : (Int, ListItemData, Int) -> Unit {
    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    override fun invoke(index: Int, unusedVar: ListItemData, count: Int) {}
}

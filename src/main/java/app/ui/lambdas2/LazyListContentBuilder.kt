/*
 * Fills a LazyListScope with one entry per element of items, passing the same list to a key
 * provider, an index lookup and a composable row that also receives all the stored content and
 * click callbacks.
 */
package app.ui.lambdas2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui.lists.ListLambda
import kotlin.Unit

class LazyListContentBuilder(val items: List<Any>, val emptyContent: () -> Unit, val onItemClick: (Any) -> Unit, val onItemLongClick: (Any) -> Unit, val itemContent: (Any) -> Unit, val onSectionClick: (Any) -> Unit, val onActionClick: (Any) -> Unit, val onSecondaryClick: (Any) -> Unit, val onFooterClick: (Any) -> Unit) : Function1<LazyListScope, Unit> {
    override fun invoke(p: LazyListScope) {
        val keyLambda = ListLambda(4)
        // The entry count comes from items.size, so an empty list registers no entries; the key
        // provider and the lookup both receive the same list as the row content.
        p.items(items.size, ItemKeyProvider(keyLambda, items), IndexedListLookup(items), composableLambdaInstance(802480018, true, ListItemContent(items, emptyContent, onItemClick, onItemLongClick, itemContent, onSectionClick, onActionClick, onSecondaryClick, onFooterClick)))
    }
}

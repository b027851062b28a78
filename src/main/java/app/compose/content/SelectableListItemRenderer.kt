/*
 * Serves as the per-index content lambda of a lazy list. For each index it looks up the item and
 * renders a SelectionItem with the shared selection style and item content. The click and toggle
 * callbacks are wrapped so that each one reports that index and item.
 */
package app.compose.content

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.compose.layout.ParameterizedFunction
import app.compose.lambdas.ItemStyle
import kotlin.jvm.functions.Function4

internal class SelectableListItemRenderer(
    private val items: ArrayList<SelectableListItemData>,
    private val selectionState: ItemStyle,
    private val onItemClick: ParameterizedFunction,
    private val onItemToggle: ItemSelectionAdapter,
    private val itemContent: EmbedResolver
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
        currentComposer: Composer,
        changed: Int
    ) {
        // This throws if index is outside items, so the lazy list's item count must match
        // items.size.
        val item = items[index]
        SelectionItem(
            data = item,
            selectionState = selectionState,
            onClick = ItemClickAction(onItemClick, index, item),
            onSelect = ItemToggleAction(onItemToggle, index, item),
            contentComposable = itemContent,
            composer = currentComposer,
            modifier = 0
        )
    }
}

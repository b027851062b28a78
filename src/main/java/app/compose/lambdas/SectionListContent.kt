/*
 * Fills a lazy list with a sticky header for each section, followed by that section's rows. As a
 * function object, an instance can be passed straight to LazyColumn as its content. Each call
 * walks the sections in order and sends a header's action click to onSectionClick with that
 * section's index. It then adds the rows through addListItems, using a BranchData built from the
 * index and itemContent.
 */
package app.compose.lambdas

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.graphics.Color
import app.callbacks.BranchData

class SectionListContent(
    private val sections: ArrayList<ListItemSection>,
    private val style: ItemStyle,
    private val color: Color,
    private val onSectionClick: (Int) -> Unit,
    private val itemContent: (index: Int, data: ListItemData, count: Int) -> Unit
) : (LazyListScope) -> Unit {

    /**
     * stickyHeader is experimental foundation API, so calling it needs this opt-in.
     */
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(scope: LazyListScope) {
        sections.forEachIndexed { sectionIndex, section ->
            scope.stickyHeader {
                StickyHeader(
                    section.sectionHeaderData.title,
                    section.sectionHeaderData.actionButtonText,
                    section.sectionHeaderData.actionButtonIcon,
                    color
                ) {
                    // Each header's lambda captures its own loop index, so it reports its own
                    // section's position.
                    onSectionClick(sectionIndex)
                }
            }
            // Adding the rows right after their header keeps that header pinned above them until
            // the next section's header reaches the top.
            addListItems(
                scope,
                section.items,
                style,
                contentCallback = BranchData(sectionIndex, 6, itemContent)
            )
        }
    }
}

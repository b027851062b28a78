/*
 * Lays out feedback tag items as wrapping rows of selectable chips and reports each tap through
 * onTagSelected.
 */
package feedback.model

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.theme.Dimens
import app.ui.tooltip.SelectableItemsContent

@Composable
fun TagChips(modifier: Modifier, tags: ArrayList<FeedbackTagItem>, onTagSelected: (FeedbackTagItem) -> Unit) {

    // Both axes use the theme's item spacing and center the items, so a short last row sits in the
    // middle.
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing, Alignment.CenterHorizontally),
        verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing, Alignment.CenterVertically),
    ) {

        // SelectableItemsContent returns a composable that takes the row scope, the current
        // composer and a changed-flags value of 0; it is called here inside the row.
        SelectableItemsContent(1, tags, onTagSelected)(this, currentComposer, 0)
    }
}

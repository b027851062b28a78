package feedback.model

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.theme.Dimens
import app.ui.tooltip.SelectableItemsContent

/**
 * Wraps tags into rows, using the same item spacing horizontally and vertically. Each selection is
 * passed to onTagSelected.
 */
@Composable
fun TagChips(modifier: Modifier, tags: ArrayList<FeedbackTag>, onTagSelected: (FeedbackTag) -> Unit) {

    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing, Alignment.a_2.o),
        verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing, Alignment.a_2.l),
    ) {

        SelectableItemsContent(items = tags, onTagSelected = onTagSelected)
    }
}

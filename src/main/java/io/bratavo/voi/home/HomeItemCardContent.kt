/*
 * Renders a content card as an animated selection item in a column, converting the card to banner
 * state and using the context's content card image factory.
 */
package io.bratavo.voi.home

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.banner.AnimatedSelectionItem
import app.contentcard.ContentCard
import app.contentcard.toBannerState
import app.dorlenex.contentCardImageFactory

@Composable
fun HomeItemCardContent(
    item: ContentCard,
    onClick: () -> Unit,
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier,
    ) {
        // A tap runs the caller's callback first, then the card's own click handling. The card
        // starts expanded only when its extras hold is_expanded_by_default with a value other than
        // "false" in any case: "TRUE" expands, "False" does not, and missing extras stay
        // collapsed.
        AnimatedSelectionItem(
            state = item.toBannerState(),
            imageFactory = context.contentCardImageFactory,
            onClick = {
                onClick()
                item.handleClick(context)
            },
            imageSize = 16.dp,
            backgroundColor = item.backgroundColor(),
            isExpandedByDefault = item.extras?.get("is_expanded_by_default")?.let { !it.equals("false", ignoreCase = true) } ?: false,
        )
    }
}

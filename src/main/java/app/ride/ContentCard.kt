/*
 * Draws one content card as a compact item showing its description and image, with clicks handed
 * to ViewActionRunner together with the card and context.
 */
package app.ride

import android.content.Context
import androidx.compose.runtime.Composable
import app.connection.ViewActionRunner
import carditems.CompactItem
import app.ui.chip.MediumContentCardItem
import contentcard.ContentCard
import imaging.imageLoader

@Composable
fun ContentCard(context: Context, contentCard: ContentCard, onClick: (() -> Unit)?) {
    // The final argument is true only when the card defines a click action.
    CompactItem(
        null,
        MediumContentCardItem(contentCard.description, contentCard.imageUrl.toString()),
        imageLoader(context),
        { ViewActionRunner.run(onClick, contentCard, context) },
        contentCard.backgroundColor,
        contentCard.clickAction != null
    )
}

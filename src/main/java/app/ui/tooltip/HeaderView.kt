/*
 * Draws a full-width header column. It first shows a ScoreCard with the title and back callback
 * taken from HeaderViewContent. Only when a header image is present, it then shows that image
 * centered at its own height, followed by a padding-sized gap.
 */
package app.ui.tooltip

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.components.ScoreCard
import app.ui.theme.Dimens

@Composable
fun HeaderView(
    modifier: Modifier = Modifier,
    content: HeaderViewContent
) {
    val layoutModifier = modifier.fillMaxWidth()
    Column (
        modifier = layoutModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        ScoreCard(
            title = content.title,
            onClick = content.onBackClicked
        )
        // A null headerImage leaves out both the image and its trailing Spacer, so no empty gap is
        // left below the card.
        content.headerImage?.let {
            Image(
                painter = it.painter,
                contentDescription = null,
                modifier = Modifier.height(it.height).align(Alignment.CenterHorizontally)
            )
            Spacer(modifier = Modifier.height(Dimens.padding))
        }
    }
}

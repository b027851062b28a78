/*
 * Draws a theme-chosen drawable in a fixed data.width by data.height box, scaled with Fit so it
 * keeps its proportions inside that box, or an empty node of that size when nothing resolves.
 */
package app.ui.icons

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.browser.AppUtils
import app.embed.StretchedEmbedConfig
import io.bratavo.oyster.Gen.SizedImageData

@Composable
fun SizedResourceImage(data: SizedImageData, config: StretchedEmbedConfig) {
    val image = data.resolver.resolve(config.theme)

    if (image != null) {
        Image(
            painter = painterResource(image.resourceId),
            contentDescription = null,
            modifier = config.modifier.size(data.width, data.height),
            contentScale = ContentScale.Fit,
        )
    } else {
        // Using the same size modifier in both branches gives the slot the same footprint either
        // way, so nearby content does not shift when the image is missing.
        AppUtils.emitLayoutNode(currentComposer, config.modifier.size(data.width, data.height))
    }
}

/*
 * Draws a theme-chosen drawable stretched to the full available width, with its height following
 * from the drawable's own proportions. The resolver in data picks an image for config.theme. When
 * it yields null, a zero-height placeholder node is emitted instead, so the slot still carries
 * config.modifier.
 */
package app.ui.icons

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.browser.AppUtils
import androidx.compose.foundation.layout.aspectRatio
import app.embed.StretchedEmbedConfig
import io.bratavo.oyster.Gen.ImageData

@Composable
fun ResourceImage(data: ImageData, config: StretchedEmbedConfig) {
    val image = data.resolver.resolve(config.theme)

    if (image != null) {
        val painter = painterResource(image.resourceId)
        val intrinsicSize = painter.intrinsicSize
        var modifier = config.modifier.fillMaxWidth(1f)
        // Keep the painter's intrinsic aspect ratio when its size is known
        if (intrinsicSize != Size.Unspecified && intrinsicSize.height > 0f) {
            // The ratio is width over height: a 200×100 intrinsic size gives 2, so a 300 dp wide
            // image becomes 150 dp tall. The height check avoids dividing by zero.
            modifier = modifier.aspectRatio(intrinsicSize.width / intrinsicSize.height)
        }

        Image(
            painter = painter,
            contentDescription = null,
            modifier = modifier,
            contentScale = ContentScale.Fit,
        )
    } else {
        // The zero height keeps the empty slot from taking vertical space while the caller's
        // modifier still applies.
        AppUtils.emitLayoutNode(currentComposer, config.modifier.fillMaxWidth(1f).height(0.dp))
    }
}

/*
 * Shows a drawable resource that keeps its intrinsic width-to-height ratio at any layout width.
 */
package app.ui.tooltip

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

@Composable
fun AspectImage(@DrawableRes id: Int) {
    val painter = painterResource(id = id)
    // The ratio is width divided by height. For example, a 200x100 drawable gives 2.0, so it is
    // drawn twice as wide as tall.
    val aspectRatio = painter.intrinsicSize.width / painter.intrinsicSize.height
    Image(
        painter = painter,
        contentDescription = null,
        modifier = Modifier.aspectRatio(aspectRatio)
    )
}

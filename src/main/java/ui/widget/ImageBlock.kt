/*
 * Draws an image from a URL through a caller-supplied painter, sized exactly to imageSize. Its
 * null contentDescription leaves it out of accessibility services.
 */
package ui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize

@Composable
fun showImage(imageUrl: String, painterProvider: ImagePainterProvider, imageSize: DpSize) {
    val painter = painterProvider.createPainter(imageUrl)
    Image(
        painter = painter,
        contentDescription = null,
        modifier = Modifier.size(imageSize.width, imageSize.height)
    )
}

/*
 * Builds and returns a composable lambda rather than being a composable itself, so the caller must
 * invoke the returned lambda during composition to frame its content in a centered, padded card.
 */
package app.compose.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.theme.Dimens

// Centers the content in a padded full-size box, inside a rounded full-width surface of the given color.
internal fun ImagePainterContent(
    modifier: Modifier?,
    color: Color,
    content: @Composable () -> Unit
): @Composable () -> Unit = {
    Box(
        modifier = (modifier ?: Modifier)
            .fillMaxSize()
            .padding(Dimens.contentPadding),
        contentAlignment = Alignment.Center
    ) {
        // A null modifier falls back to the empty Modifier above. The surface fills the padded
        // box's width, its height follows the content, and the box centers it vertically.
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(surfaceCornerRadius),
            color = color,
            content = content
        )
    }
}

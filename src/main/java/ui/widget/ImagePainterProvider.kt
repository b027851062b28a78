/*
 * Single-method interface that lets callers choose how a URL becomes an AsyncImagePainter inside
 * composition.
 */
package ui.widget

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter

fun interface ImagePainterProvider {
    @Composable
    fun createPainter(url: String): AsyncImagePainter
}

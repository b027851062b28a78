/*
 * Supplies Compose image painters that load a URL through Coil, building a fresh request on each
 * call.
 */
package app.compose4

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import coil.ImageLoader
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import ui.widget.ImagePainterProvider

class ImagePainterFactory(val context: Context) : ImagePainterProvider {
    @Composable
    override fun createPainter(url: String): AsyncImagePainter {
        val request = ImageRequest.Builder(context)
            .data(url)
            .build()
        // The loader is remembered per context, so recomposition reuses one instance instead of
        // creating new ones.
        return rememberAsyncImagePainter(model = request, imageLoader = remember(context) { ImageLoader(context) })
    }
}

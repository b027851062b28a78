package app.painter

import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter

object BitmapPainterFactory {

    /**
     * Creates a `BitmapPainter` for the given `ImageBitmap` with the specified filter quality.
     *
     * @param bitmap The `ImageBitmap` to be used for painting.
     * @param filterQuality The filter quality used when the bitmap is scaled.
     * @return The newly created `BitmapPainter` instance.
     */
    fun createPainter(bitmap: ImageBitmap, filterQuality: FilterQuality): androidx.compose.ui.graphics.painter.BitmapPainter {
        // Each call returns a new painter.
        return BitmapPainter(bitmap, filterQuality = filterQuality)
    }
}

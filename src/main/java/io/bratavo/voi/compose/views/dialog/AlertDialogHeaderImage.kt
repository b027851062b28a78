/*
 * Describes the header above the alert dialog: nothing, a Lottie animation from a raw resource
 * with an explicit height and padding, or a painter image.
 */
package io.bratavo.voi.compose.views.dialog

import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieCompositionSpec

sealed class AlertDialogHeaderImage {
    object Empty : AlertDialogHeaderImage()
    data class Animation(
        val lottieCompositionSpec: LottieCompositionSpec.RawRes,
        val height: Dp,
        val padding: Dp,
    ) : AlertDialogHeaderImage()
    /**
     * By default the image is 150 dp tall, has no padding and is not scaled.
     */
    data class Image(
        val painter: Painter,
        val height: Dp = DialogWidth,
        val padding: Dp = DialogElevation,
        val contentScale: ContentScale = ContentScale.None
    ) : AlertDialogHeaderImage()
}

private val DialogWidth = 150.dp
private val DialogElevation = 0.dp

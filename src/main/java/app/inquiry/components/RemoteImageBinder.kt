/*
 * When invoked, styles the binding's secondText view as an ImageView from the remote image config.
 * It then shows a local drawable resource, stretched FIT_XY with view bounds adjusted.
 */
package app.inquiry.components

import android.widget.ImageView
import app.inquiry.binding.ImageViewBinding
import app.inquiry.style.applyRemoteImageStyle
import com.fullstory.FS
import com.jalrador.sdk2.inquiry.network.dto.ui.components.RemoteImage

class RemoteImageBinder(
    private val holder: ImageViewBinding,
    private val image: RemoteImage,
    private val imageResId: Int,
) : () -> Unit {
    override fun invoke() {
        (holder.secondText as ImageView).apply {
            applyRemoteImageStyle(image)
            FS.Resources_setImageResource(this, imageResId)
            scaleType = ImageView.ScaleType.FIT_XY
            adjustViewBounds = true
        }
    }
}

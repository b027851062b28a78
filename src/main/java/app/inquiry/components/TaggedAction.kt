package app.inquiry.components

import android.widget.ImageView
import app.inquiry.binding.ImageViewBinding
import app.viewbinding.SelfieProgressBinding
import app.inquiry.style.applyRemoteImageStyle
import app.ui.runnable.CallbackRunnable
import coil3.ImageLoader
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.target
import coil3.svg.SvgDecoder
import com.stripe.android.link.LinkAccountUpdate
import com.stripe.android.link.LinkConfiguration
import com.stripe.android.paymentsheet.PaymentOptionsViewModel
import com.jalrador.sdk2.inquiry.network.dto.ui.components.RemoteImage
import com.jalrador.sdk2.inquiry.selfie.view.OldSelfieOverlayView

/**
 * Runs one of three actions chosen by caseIndex, taking up to three untyped arguments. Case 0
 * loads a remote image URL into an image view with SVG support and a 500 ms crossfade. Case 1
 * returns the result of PaymentOptionsViewModel.i. Any other index works on two views of a selfie
 * progress binding and ignores the first argument.
 */
class TaggedAction(private val first: Any?, private val second: Any?, private val third: Any?, private val caseIndex: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                val binding = first as ImageViewBinding
                val image = second as RemoteImage
                val attributes = third as RemoteImage.Attributes?
                val imageView = binding.secondText as ImageView
                // Styling is applied before the load is queued, so size and look are set while the
                // image is still loading.
                imageView.applyRemoteImageStyle(image)
                val url = attributes?.url
                // SVG-capable loader with crossfade
                val imageLoader = ImageLoader.Builder(imageView.context)
                    .components { add(SvgDecoder.Factory()) }
                    .crossfade(true)
                    .crossfade(500)
                    .build()
                // Targeting the view makes the loader set the result on it, and enqueue returns at
                // once, so the view changes only after loading finishes.
                val request = ImageRequest.Builder(imageView.context)
                    .data(url)
                    .target(imageView)
                    .build()
                imageLoader.enqueue(request)
                Unit
            }
            1 -> {
                val configuration = first as LinkConfiguration
                val viewModel = second as PaymentOptionsViewModel
                val accountUpdate = third as LinkAccountUpdate.Value
                PaymentOptionsViewModel.i(configuration, viewModel, accountUpdate)
            }
            else -> {
                // Only the circleMask result gets the end action, so onEnd runs through
                // CallbackRunnable once, tied to that call alone and not to the progressArc one.
                val binding = second as SelfieProgressBinding
                val onEnd = third as () -> Any?
                OldSelfieOverlayView.b(binding.circleMask, 200L).withEndAction(
                    CallbackRunnable(onEnd, 10))
                OldSelfieOverlayView.b(binding.progressArc, 200L)
                Unit
            }
        }
    }
}

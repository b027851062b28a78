/*
 * Image-request listener for an e-signature component that switches the visibility of three
 * bindings' views as a load starts, fails or succeeds.
 */
package app.inquiry.components

import android.graphics.drawable.BitmapDrawable
import android.view.View
import app.inquiry.binding.ESignatureBinding
import com.jalrador.sdk2.inquiry.steps.ui.components.ESignatureComponent
import imageloader.ImageResult
import imagetarget.RequestListener

internal class ESignatureImageListener(
    private val emptyViews: ESignatureBinding,
    private val loadingViews: ESignatureBinding,
    private val component: ESignatureComponent,
    private val previewViews: ESignatureBinding,
) : RequestListener {
    /**
     * This acts only when the image is a BitmapDrawable with a non-null bitmap, which it stores on
     * the component before showing the preview views; any other image changes nothing.
     */
    override fun onStart(image: ImageResult?) {
        val drawable = image as? BitmapDrawable
        drawable?.let { drawable ->
            val bitmap = drawable.bitmap
            bitmap?.let { bitmap ->
                component.f.a.value = bitmap
                previewViews.controlsView.visibility = View.VISIBLE
                previewViews.signatureView.visibility = View.VISIBLE
            }
        }
    }

    override fun onError(image: ImageResult?) {
        loadingViews.statusView.visibility = View.VISIBLE
    }

    /**
     * On success, all three empty-state views are removed from layout with GONE.
     */
    override fun onSuccess(image: ImageResult?) {
        emptyViews.statusView.visibility = View.GONE
        emptyViews.signatureView.visibility = View.GONE
        emptyViews.controlsView.visibility = View.GONE
    }
}

/*
 * Updates a loading screen whenever the observed payment-method descriptor changes. It does
 * nothing when the descriptor or its loading state is null. For a usable state it logs a VIEW
 * analytics event for the loader and sets the method's icon. It then shows either a status text or
 * a progress view, never both.
 */
package app.ui

import android.view.View
import androidx.lifecycle.Observer
import com.fullstory.FS
import io.primer.android.analytics.data.models.AnalyticsAction
import io.primer.android.analytics.data.models.ObjectType
import io.primer.android.analytics.data.models.Place
import io.primer.android.analytics.domain.models.PaymentMethodContextParams
import io.primer.android.analytics.domain.models.UIAnalyticsParams
import io.primer.android.databinding.PrimerFragmentPaymentMethodLoadingBinding
import io.primer.android.displayMetadata.domain.model.ImageColor
import io.primer.android.paymentMethods.core.ui.assets.AssetsManager
import io.primer.android.paymentMethods.core.ui.descriptors.PaymentMethodDropInDescriptor
import io.primer.android.ui.fragments.PaymentMethodLoadingFragment

class PaymentMethodLoadingObserver(
    val fragment: PaymentMethodLoadingFragment
) : Observer<PaymentMethodDropInDescriptor?> {
    override fun onChanged(descriptor: PaymentMethodDropInDescriptor?) {
        // e() is called once, and the state it returns drives every step below.
        descriptor?.e()?.let { loadingViewState ->
            val paymentMethodType = descriptor.a()

            fragment.T().b(
                UIAnalyticsParams(
                    AnalyticsAction.VIEW,
                    ObjectType.LOADER,
                    Place.PAYMENT_METHOD_LOADING,
                    null,
                    PaymentMethodContextParams(paymentMethodType)
                )
            )

            val binding = fragment.a0.getValue(
                fragment,
                PaymentMethodLoadingFragment.p0[0]
            ) as PrimerFragmentPaymentMethodLoadingBinding

            val paymentMethodIconImage = binding.d
            // A positive resource id is used directly. Zero or a negative value falls back to a
            // drawable from the assets manager for the descriptor's type.
            if (loadingViewState.a > 0) {
                FS.Resources_setImageResource(paymentMethodIconImage, loadingViewState.a)
            } else {
                val assetsManager = (fragment.Z as Lazy<*>).value as AssetsManager
                val context = fragment.requireContext()
                // Only an explicit true picks DARK; false or null picks LIGHT.
                val imageColor = if (fragment.U().a == true) {
                    ImageColor.DARK
                } else {
                    ImageColor.LIGHT
                }
                paymentMethodIconImage.setImageDrawable(
                    assetsManager.c(context, descriptor.a(), imageColor)
                )
            }

            val progressView = binding.b
            val statusLabel = binding.c
            val textResource = loadingViewState.b
            // A non-null b switches to text mode: the label is shown and the progress view is
            // hidden.
            if (textResource != null) {
                val resId = textResource.toInt()
                statusLabel.visibility = View.VISIBLE
                progressView.visibility = View.GONE
                // When c is non-null, it is passed as a format argument to the string resource;
                // otherwise the resource is read without arguments.
                statusLabel.text = loadingViewState.c?.let { fragment.getString(resId, it) }
                    ?: fragment.getString(resId)
                // Returning here keeps the progress-mode lines below from undoing the text mode.
                return
            }
            statusLabel.visibility = View.GONE
            progressView.visibility = View.VISIBLE
        }
    }
}

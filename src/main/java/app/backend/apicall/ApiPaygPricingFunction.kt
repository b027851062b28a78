/*
 * Kind 0 sets the Payg pricing preference through the backend API, sending the captured string,
 * which may be null, in the request. Any other kind renders a payment method icon for the captured
 * PaymentMethod within a LayoutScope.
 */
package app.backend.apicall

import androidx.compose.runtime.Composer
import app.compose.icon.PaymentMethod
import app.compose.layout.LayoutScope
import com.stripe.android.paymentsheet.ui.PaymentMethodIconKt
import io.bratavo.voi.backend.ApiSetPaygPricingPreferenceRequest
import io.bratavo.voi.backend.VoiBackendApi

// One class serves several lambda bodies; [kind] picks the body to run.
class ApiPaygPricingFunction(private val captured: Any?, private val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? =
        when (this.kind) {
            // This call gets no trailing null argument, and p3 is not read.
            0 -> (p1 as VoiBackendApi).setPaygPricingPreference(
                (p2 as String),
                ApiSetPaygPricingPreferenceRequest((this.captured as String?))
            )
            else -> PaymentMethodIconKt.a(this.captured as PaymentMethod, p1 as LayoutScope, p2 as Composer, p3 as Int)
        }
}

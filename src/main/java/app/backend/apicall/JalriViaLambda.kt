/*
 * Runs one of two calls as a three-argument function selected by kind. Kind 0 exchanges a token
 * through the VoiBackendApi in p1. Any other value calls n with the stored view model and
 * controller, plus the ColumnScope, Composer and Int from p1 to p3.
 */
package app.backend.apicall

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import com.stripe.android.paymentsheet.addresselement.AddressFormController
import com.stripe.android.paymentsheet.addresselement.InputAddressViewModel
import com.stripe.android.paymentsheet.addresselement.n
import io.bratavo.voi.backend.JalriViaExchangeTokenRequest
import io.bratavo.voi.backend.VoiBackendApi

class JalriViaLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        // first and second become the request's two strings in that order, and p3 is unused.
        0 -> (p1 as VoiBackendApi).exchangeJalriViaToken(
            p2 as String,
            JalriViaExchangeTokenRequest(
                first as String,
                second as String
            ),
            null
        )
        else -> n(
            first as InputAddressViewModel,
            second as AddressFormController,
            p1 as ColumnScope,
            p2 as Composer,
            p3 as Int
        )
    }
}

/*
 * Two three-argument callbacks share this class. Selector 0 sends a payment confirmation built
 * from the six captured values, which must then all be Strings. Any other selector casts them to
 * the verification view state, handlers, OTP element and focus requester, and passes them with the
 * three arguments to VerificationBodyKt.l. The field names fit only the second use.
 */
package app.backend.apicall

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester
import com.stripe.android.link.ui.verification.VerificationBodyKt
import com.stripe.android.link.ui.verification.VerificationViewState
import com.stripe.android.uicore.elements.OTPElement
import io.bratavo.voi.backend.VoiBackendApi
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function3

// Shared three-argument callback; [selector] picks the API call or the verification body content.
class VerificationFunction3(
    val viewState: Any?,
    val onResend: Any?,
    val onChangeEmail: Any?,
    val otpElement: Any?,
    val focusRequester: Any?,
    val onSubmit: Any?,
    val selector: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Only 0 selects the API call; every other selector value goes to the UI branch.
        return if (selector == 0) {
            val api = p1 as VoiBackendApi
            val accessToken = p2 as String
            // The six Strings fill PaymentConfirmRequest in field order, and the last argument is
            // null here, whereas the other API callbacks pass LoggingParams.
            api.confirmPayment(
                accessToken,
                PaymentConfirmRequest(
                    viewState as String,
                    onResend as String,
                    onChangeEmail as String,
                    otpElement as String,
                    focusRequester as String,
                    onSubmit as String
                ),
                null
            )
        } else {
            // Here p1 must be a ColumnScope, p2 a Composer and p3 an Int. A field still holding a
            // String from the API use throws ClassCastException.
            VerificationBodyKt.l(
                viewState as VerificationViewState,
                onResend as Function0<Unit>,
                onChangeEmail as Function0<Unit>,
                otpElement as OTPElement,
                focusRequester as FocusRequester,
                onSubmit as Function0<Unit>,
                p1 as ColumnScope,
                p2 as Composer,
                p3 as Int
            )
        }
    }
}

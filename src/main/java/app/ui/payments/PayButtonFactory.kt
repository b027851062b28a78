/*
 * Adapts a click callback into a factory that takes an untyped argument. The kind fixed at
 * construction picks both the cast applied to that argument and the builder it is handed to. An
 * argument of the wrong runtime type makes the cast throw ClassCastException.
 */
package app.ui.payments

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.google.android.gms.wallet.button.PayButton
import com.stripe.android.paymentsheet.ui.GooglePayButtonKt
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodEmbeddedLayoutUIKt
import paybutton.PayButtonSetup

// kind 0 builds a PayButton for a Context; 1 and 2 delegate to the Stripe helpers.
class PayButtonFactory(
    val kind: Int,
    val onClick: () -> Unit,
) : (Any) -> Any {
    override operator fun invoke(ctx: Any): Any =
        when (kind) {
            // Any kind other than 0 or 1 falls to the else branch, so values such as -1 or 5
            // behave like 2.
            0 -> {
                val ctxCtx =
                    ctx as Context
                PayButton(ctxCtx).also { btn ->
                    PayButtonSetup.paymentRequestJson
                    // The callback is attached before also returns the button, so the caller
                    // always receives a configured view.
                    PayButtonSetup.setupPayButton(btn, onClick)
                }
            }
            1 -> GooglePayButtonKt.a(onClick, ctx as SemanticsPropertyReceiver)
            else -> PaymentMethodEmbeddedLayoutUIKt.u(onClick, ctx as DisposableEffectScope)
        }
}

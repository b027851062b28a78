/*
 * Dispatches on kind and uses the captured value differently in each branch. Kind 0 sends a
 * payment method setup request with a fixed completion return address, kind 1 forwards to a Stripe
 * embedded wallets helper, and any other kind releases the value. The arguments are untyped, so
 * each branch casts p1 to p3 to what it needs.
 */
package app.backend.apicall

import app.sync.Releasable
import com.stripe.android.link.model.LinkAccount
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import com.stripe.android.paymentelement.embedded.content.DefaultEmbeddedWalletsHelper
import io.bratavo.voi.backend.TwintSetupRequest
import io.bratavo.voi.backend.VoiBackendApi

// Holds several three-argument callbacks in one class; [kind] selects the one that runs.
internal class TwintSetupFunction(
    val value: Any?,
    val kind: Int,
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        0 -> {
            val api = p1 as VoiBackendApi
            val accessToken = p2 as String
            api.setupTwint(
                accessToken,
                TwintSetupRequest(
                    value as String,
                    "https://open.rides.example/complete_paymentmethod_setup?brand=twint",
                ),
                null,
            )
        }
        1 -> {
            val enabled = p1 as Boolean?
            val email = p2 as String?
            val account = p3 as LinkAccount?
            DefaultEmbeddedWalletsHelper.c(value as PaymentMethodMetadata?, enabled, email, account)
        }
        else -> {
            (value as Releasable).release()
            // Returning Unit lets the release branch still yield a value for the Any? result type.
            Unit
        }
    }
}

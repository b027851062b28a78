/*
 * Holds a token and runs one of two calls by kind. Kind 0 completes a Stripe card setup through
 * the VoiBackendApi in p1, with p2 as the leading string. Any other kind calls a with the token
 * and the RowScope, Composer and Int from p1 to p3.
 */
package app.backend.apicall

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import com.stripe.android.ui.core.elements.a
import io.bratavo.voi.backend.StripeCardCompleteSetupRequest
import io.bratavo.voi.backend.VoiBackendApi

class StripeCardSetupLambda(
    private val token: String,
    private val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        0 -> (p1 as VoiBackendApi).completeStripeCardSetup(
            p2 as String,
            StripeCardCompleteSetupRequest(token = token),
            null
        )
        else -> a(
            this.token,
            p1 as RowScope,
            p2 as Composer,
            p3 as Int
        )
    }
}

/*
 * Three bodies with no captured state sit behind one Function3 and are chosen by kind. Kind 0
 * calls createStripeSetupToken on the backend API. Kind 1 and every other kind render composable
 * singletons from two different holders, using the same RowScope, Composer and int arguments.
 */
package app.backend.apicall

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import com.stripe.android.link.onramp.ui.`ComposableSingletons$CrsCarfDeclarationScreenKt`
import com.stripe.android.paymentsheet.verticalmode.`ComposableSingletons$PaymentMethodRowButtonKt`
import io.bratavo.voi.backend.VoiBackendApi

// One class serves several lambda bodies; [kind] picks the body to run.
class ApiDispatchFunction(val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? =
        when (kind) {
            // Only this kind reads p3, which must be a non-null string; it becomes the body of an
            // ApiEmailRequest.
            0 -> (p1 as VoiBackendApi).createStripeSetupToken(
                p2 as String,
                ApiEmailRequest(p3 as String),
                null
            )

            // Kind 1 and the fallback differ only in which singleton holder they call.
            1 -> `ComposableSingletons$CrsCarfDeclarationScreenKt`.a(
                p1 as RowScope,
                p2 as Composer,
                p3 as Int
            )

            else -> `ComposableSingletons$PaymentMethodRowButtonKt`.b(
                p1 as RowScope,
                p2 as Composer,
                p3 as Int
            )
        }
}

/*
 * Chooses between two bodies by kind and captures no state. Kind 0 asks the backend API for the
 * ride score reward, and every other kind renders a composable row singleton.
 */
package app.backend.apicall

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import com.stripe.android.paymentsheet.verticalmode.`ComposableSingletons$PaymentMethodRowButtonKt`
import io.bratavo.voi.backend.VoiBackendApi

// One class serves several lambda bodies; [kind] picks the body to run.
class ApiDefaultFunction(val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (kind) {
            // p2 is cast to a nullable string, so a null passes straight through; p3 is not read
            // for this kind.
            0 -> (p1 as VoiBackendApi).getVoiRideScoreReward(
                (p2 as String?),
                null
            )

            else -> `ComposableSingletons$PaymentMethodRowButtonKt`.d(p1 as RowScope, (p2 as Composer), p3 as Int)
        }
    }
}

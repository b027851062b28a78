/*
 * Picks one of three targets by switchingFactor, fixed at construction. A value of 0 requests
 * personal features with p2 as the token. A value of 1 and every other value each call b on a
 * different singleton, passing a LayoutScope, a Composer and an Int.
 */
package app.backend.apicall

import androidx.compose.runtime.Composer
import app.compose.layout.LayoutScope
import com.stripe.android.paymentsheet.ui.`ComposableSingletons$CardArtImageKt`
import com.stripe.android.uicore.image.`ComposableSingletons$StripeImageKt`
import io.bratavo.voi.backend.VoiBackendApi

internal class SwitchingFunction3(
    private val switchingFactor: Int,
) : (Any?, Any?, Any?) -> Any? {
    override operator fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any? = when (switchingFactor) {
        0 -> (p1 as VoiBackendApi).getPersonalFeatures(
            token = p2 as String,
            null,
        )

        1 -> `ComposableSingletons$CardArtImageKt`.b(p1 as LayoutScope, p2 as Composer, p3 as Int)

        else -> `ComposableSingletons$StripeImageKt`.b(p1 as LayoutScope, p2 as Composer, p3 as Int)
    }
}

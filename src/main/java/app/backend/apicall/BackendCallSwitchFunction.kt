/*
 * Dispatches on kind between two token-based API fetches and a Compose content lambda from the
 * Stripe payment details UI. Kinds 0 and 1 read p1 as the backend API and p2 as the access token,
 * pass null as the second request argument and ignore p3. Any other kind forwards all three
 * arguments as scope, composer and int.
 */
package app.backend.apicall

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import com.stripe.android.link.ui.wallet.`ComposableSingletons$PaymentDetailsKt`
import io.bratavo.voi.backend.VoiBackendApi

// Holds several three-argument callbacks in one class; [kind] selects the one that runs.
internal class BackendCallSwitchFunction(
    val kind: Int,
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        0 -> {
            val api = p1 as VoiBackendApi
            val accessToken = p2 as String
            api.fetchForToken(accessToken, null)
        }
        1 -> {
            val api = p1 as VoiBackendApi
            val accessToken = p2 as String
            api.loadForToken(accessToken, null)
        }
        else -> `ComposableSingletons$PaymentDetailsKt`.a(
            p1 as AnimatedVisibilityScope?,
            p2 as Composer?,
            p3 as Int?,
        )
    }
}

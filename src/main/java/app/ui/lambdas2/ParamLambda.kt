/*
 * Implements a stateless two-argument function selected by kind. It covers a home state reducer
 * for the default card, SaverScope save steps for link URLs and plain values, a modifier
 * adjustment, a fixed dimension, a connection setup forward and two composer forwards.
 */
package app.ui.lambdas2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.TextLinkStylesSaver
import androidx.compose.ui.text.save
import app.contentcard.ContentCard
import app.util3.Dp
import app.values.FixedDimension
import com.stripe.android.core.networking.ConnectionFactory
import com.stripe.android.core.networking.StripeRequest
import com.stripe.android.link.ui.inline.`ComposableSingletons$LinkOptionalInlineSignupKt`
import com.stripe.android.paymentsheet.verticalmode.`ComposableSingletons$PaymentMethodRowButtonKt`
import io.bratavo.voi.home.HomeViewModel3
import java.net.HttpURLConnection

internal class ParamLambda(
    private val kind: Int,
) : (Any?, Any?) -> Any? {
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val state = p1 as HomeViewModel3.State2
                val reefCard = p2 as ContentCard?
                var merged = state.reefContentCard
                if (reefCard != null) {
                    merged = null
                }
                state.copy(reefContentCard = merged, defaultCard = reefCard)
            }
            1 -> {
                val scope = p1 as SaverScope
                val url = p2 as LinkAnnotation.Url
                // A Url is saved as a two-element list: the raw url string first, then its styles
                // saved through TextLinkStylesSaver in the same scope.
                arrayListOf<Any?>(
                    url.url,
                    save(
                        url.styles,
                        TextLinkStylesSaver,
                        scope,
                    ),
                )
            }
            2 -> {
                val modifier = p1 as Modifier
                // The Float is only cast; the modifier always receives 1.0f.
                p2 as Float
                androidx.compose.foundation.layout.n_2.c(modifier, 1.0f)
            }
            3 -> {
                val dp = Dp
                // Both arguments are ignored, and each call builds a new FixedDimension(56).
                FixedDimension(56)
            }
            4 -> {
                val scope = p1 as SaverScope
                // The value is returned as is, with no conversion before saving.
                p2
            }
            5 -> ConnectionFactory.Default.a(p1 as HttpURLConnection, p2 as StripeRequest)
            6 -> `ComposableSingletons$LinkOptionalInlineSignupKt`.f(p1 as Composer, p2 as Int)
            else -> `ComposableSingletons$PaymentMethodRowButtonKt`.h(p1 as Composer, p2 as Int)
        }
    }
}

/*
 * Five unrelated two-argument callbacks sit behind one class, and kind picks the body. Kind 0
 * emits DestinationHomeKt.ContentSurface, kind 1 returns a HomeScreenState copy carrying the new
 * NavigationSuggestionsConfig, and kinds 2 and 3 apply layout helpers to a Modifier and an
 * IntrinsicMeasurable. Any other kind delegates to a composable singleton from the Stripe library.
 */
package app.ui.lambdas2

import androidx.compose.runtime.Composer
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.Modifier
import app.compose.util.ComposeUtils
import com.stripe.android.link.ui.inline.`ComposableSingletons$LinkOptionalInlineSignupKt`
import io.bratavo.voi.home.DestinationHomeKt
import io.bratavo.voi.home.HomeViewModel2
import app.geo.NavigationSuggestionsConfig

/**
 * Function2 callbacks selected by [kind].
 */
class MixedFunction2(marker: Byte, val kind: Int) : Function2<Any, Any, Any> {
    // Always selects the first callback, whatever value is passed.
    constructor(unused: Int) : this(0, 0)

    /**
     * Kinds outside 0 to 3, negatives included, reach the else branch, so arg1 must be an Int
     * there or the cast throws.
     */
    override fun invoke(arg0: Any, arg1: Any): Any = when (kind) {
        0 -> run {
            val composer = arg0 as Composer
            val flags = arg1 as Int
            // interleaveBits(1) is passed in place of the incoming flags.
            DestinationHomeKt.ContentSurface(
                composer,
                ComposeUtils.interleaveBits(1)
            )
            Unit
        }
        1 -> run {
            val state = arg0 as HomeViewModel2.HomeScreenState
            val config = arg1 as NavigationSuggestionsConfig
            state.copy(config = config)
        }
        2 -> run {
            val receiver = arg0 as Modifier
            val fraction = arg1 as Float
            androidx.compose.foundation.layout.n_2.e(receiver, 1.0f)
        }
        3 -> run {
            val receiver = arg0 as IntrinsicMeasurable
            val width = arg1 as Int
            receiver.b0(width)
        }
        else -> run {
            val composer = arg0 as Composer
            val flags = arg1 as Int
            `ComposableSingletons$LinkOptionalInlineSignupKt`.c(
                composer,
                flags
            )
        }
    }
}

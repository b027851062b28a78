/*
 * Supplies the content of an animated-visibility block: when invoked, it renders PaymentMethodList
 * with the holder's current options and the onChange callback, passing null as the first argument
 * and 0 as flags.
 */
package app.payment.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import app.payment.PaymentMethodsFoldLayoutModel
import app.payment.PaymentOptionLayoutModel

class AnimatedVisibilityContent(
    @JvmField val stateHolder: PaymentMethodsFoldLayoutModel,
    @JvmField val onChange: (PaymentOptionLayoutModel) -> Unit,
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {

    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        PaymentMethodList(null, stateHolder.options, onChange, composer, 0)
    }
}

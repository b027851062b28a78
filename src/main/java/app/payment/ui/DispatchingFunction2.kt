/*
 * A two-argument function whose invoke chooses one of several behaviours by the stored arity
 * value, casting target and the arguments to the types that branch expects. A branch given the
 * wrong types fails with ClassCastException. Only branches 1 and 5 return a computed value; the
 * rest return Unit.
 */
package app.payment.ui

import androidx.compose.foundation.lazy.layout.s0_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.layout.Q_2
import app.payment.PaymentMethodBadgeModel
import collections.StringList
import com.stripe.android.link.LinkController
import com.stripe.android.link.LinkControllerInteractor
import com.stripe.android.link.model.LinkAccount
import compose.RecomposeFlags
import io.bratavo.mapbox.map.VoiMapComposeFragment
import io.bratavo.voi.home.HomeViewModel
import ui.LazyItemSpec

class DispatchingFunction2(@JvmField val target: Any?, @JvmField val arity: Int) : Function2<Any?, Any?, Any?> {

    /**
     * flags is accepted but not stored, so both constructors build the same object.
     */
    constructor(flags: Int, arity: Int, target: Any?) : this(target, arity)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any arity outside 0..5 treats target as a list of pairs and runs the Function0 stored as
        // the second element at index p1.
        return when (arity) {
            0 -> {
                PaymentMethodBadge(target as PaymentMethodBadgeModel, p1 as Composer, RecomposeFlags.updateChangedFlags(1))
                Unit
            }
            1 -> {
                val state = p1 as HomeViewModel.State
                val endTime = state.endTimeMillis
                // The wall-clock end time is converted to the elapsed-time clock, e.g. end 10,000,
                // now 4,000, elapsed 1,000 gives 6,000 remaining and a deadline of 7,000. An end
                // time already passed far enough to give 0 or less becomes null, as does a missing
                // end time.
                val deadline: Long? = if (endTime != null) {
                    val viewModel = target as HomeViewModel
                    val remaining = endTime.toLong() - viewModel.clock.currentTimeMillis()
                    val value = viewModel.elapsedClock.elapsedMillis() + remaining
                    if (value <= 0L) null else value
                } else {
                    null
                }
                state.copy(endElapsedMillis = deadline)
            }
            2 -> {
                (target as VoiMapComposeFragment)
                    .MapContent(p1 as Composer, RecomposeFlags.updateChangedFlags(1))
                Unit
            }
            3 -> {
                s0_2.a(RecomposeFlags.updateChangedFlags(7), p1 as Composer, target as LazyItemSpec)
                Unit
            }
            4 -> {
                (target as Q_2.b).invoke(p1)
                Unit
            }
            5 -> {
                LinkControllerInteractor.h(
                    target as LinkController.PaymentMethodType,
                    p1 as LinkAccount,
                    p2 as LinkControllerInteractor.State
                )
            }
            else -> {
                (((target as StringList)[p1 as Int] as Pair<*, *>).second as Function0<*>).invoke()
                Unit
            }
        }
    }
}

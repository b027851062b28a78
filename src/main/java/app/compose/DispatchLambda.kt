/*
 * Packs several Compose callbacks into one Function2 class, and invoke branches on kind. Kinds 0
 * and 1 take a Composer and an Int and render content, using flags from ChangedFlags.update. Any
 * other kind takes two Floats and drives a pager scroll, keeping its running position in the L_2
 * held as receiver.
 */
package app.compose

import androidx.compose.foundation.pager.F_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import composable.ComposableLambda2
import kotlin.jvm.internal.L_2
import recompose.ChangedFlags

/** Shared two-argument callback; [kind] selects which of the captured actions runs. */
class DispatchLambda : Function2<Any?, Any?, Unit> {
    @JvmField val kind: Int
    @JvmField val receiver: Any?
    @JvmField val captured: Any?

    // changedFlags is not read by any branch.
    constructor(receiver: Any?, function: Function<*>, changedFlags: Int, kind: Int) {
        this.kind = kind
        this.receiver = receiver
        this.captured = function
    }

    /**
     * Builds the scroll variant; kind is fixed at 2, so invoke takes the else branch.
     */
    constructor(previous: L_2, pagerScroll: F_2) {
        this.kind = 2
        this.receiver = previous
        this.captured = pagerScroll
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                // This only checks that the second argument is an Int, and the cast throws
                // ClassCastException otherwise; its value is never used.
                p2 as Int
                val changed = ChangedFlags.update(1)
                ScenarioFeedback(receiver as RideScenario, captured as (Any?) -> Unit, composer, changed)
            }
            1 -> {
                val composer = p1 as Composer
                p2 as Int
                val changed = ChangedFlags.update(49)
                val content = captured as ComposableLambda2
                androidx.compose.foundation.text.selection.f_2.a(receiver as Modifier.a_2, content, composer, changed)
            }
            else -> {
                val value = p1 as Float
                p2 as Float
                val previous = receiver as L_2
                // Scroll by the change since the last call and remember what was consumed.
                val delta = value - previous.a
                // Example: previous.a is 10 and value is 25, so delta is 15. Whatever amount comes
                // back is added to previous.a, so if 12 comes back, the next call with 25 passes
                // only 3.
                val consumed = (captured as F_2).a.d(delta)
                previous.a += consumed
            }
        }
    }
}

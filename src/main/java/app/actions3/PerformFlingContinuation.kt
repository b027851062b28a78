/*
 * Drives a fling in three suspending steps, one per label. First it passes available to
 * scrollingLogic.f.c. Next it passes g2.k.d of available and that result to scrollingLogic.c. Then
 * it passes g2.k.d of that input and its result, together with the result, to scrollingLogic.f.a.
 * Before each call it stores available, velocityLeft and label, so a resumed call reads them back
 * and continues after the step that suspended.
 */
package app.actions3

import kotlin.coroutines.Continuation

@Gw.d_2(
    c = "androidx.compose.foundation.gestures.ScrollingLogic\$onScrollStopped\$performFling\$1",
    f = "Scrollable.kt",
    l = [833, 836, 839],
    m = "invokeSuspend",
    v = 1
)
class PerformFlingContinuation(
    @JvmField val scrollingLogic: ScrollingLogic,
    continuation: Continuation<in PerformFlingContinuation>?,
) : Gw.h_2(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    @JvmField
    var velocityLeft: Long = 0

    @JvmField
    var label: Int = 0

    @JvmField
    var available: Long = 0

    override fun create(value: Any?, continuation: Continuation<*>): Continuation<Unit> {
        val performFling = PerformFlingContinuation(
            scrollingLogic,
            continuation as Continuation<in PerformFlingContinuation>
        )
        // create stores the unwrapped value as available. invoke rewraps the incoming value and
        // builds a fresh instance through create, so each invoke starts at label 0.
        performFling.available = (value as g2.k).h()
        return performFling as Continuation<Unit>
    }

    override fun invoke(value: Any?, continuation: Any?): Any? {
        val velocity = (value as g2.k).h()
        return (create(g2.k(velocity), continuation as Continuation<*>) as PerformFlingContinuation)
            .invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = Fw.a_2.COROUTINE_SUSPENDED
        val label = this.label
        val scrollingLogic = this.scrollingLogic
        var value = result
        val available: Long
        val velocityLeft: Long
        if (label == 3) {
            velocityLeft = this.velocityLeft
            available = this.available
            Aw.n_2.b(value)
        } else {
            val availableForFling: Long
            if (label == 2) {
                availableForFling = this.velocityLeft
                available = this.available
                Aw.n_2.b(value)
            } else {
                if (label == 1) {
                    available = this.available
                    Aw.n_2.b(value)
                } else if (label == 0) {
                    Aw.n_2.b(value)
                    available = this.available
                    // Let the parent consume part of the velocity first
                    this.available = available
                    // Saving label before the call lets a resumption skip this step. If the call
                    // returns COROUTINE_SUSPENDED, that marker is returned unchanged.
                    this.label = 1
                    value = scrollingLogic.f.c(available, this)
                    if (value === suspended) {
                        return suspended
                    }
                } else {
                    // Any label other than 0 to 3 ends here.
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                availableForFling = g2.k.d(available, (value as g2.k).h())
                this.available = available
                this.velocityLeft = availableForFling
                this.label = 2
                value = scrollingLogic.c(availableForFling, this)
                if (value === suspended) {
                    return suspended
                }
            }
            velocityLeft = (value as g2.k).h()
            // Offer what is left to the parent after the fling
            val consumed = g2.k.d(availableForFling, velocityLeft)
            this.available = available
            this.velocityLeft = velocityLeft
            this.label = 3
            value = scrollingLogic.f.a(consumed, velocityLeft, this)
            if (value === suspended) {
                return suspended
            }
        }
        // The returned value combines available with velocityLeft and the last result through
        // g2.k.d.
        val consumedTotal = g2.k.d(available, g2.k.d(velocityLeft, (value as g2.k).h()))
        return g2.k(consumedTotal)
    }
}

/*
 * Continuation for a suspended call to reset on PressGestureScopeImpl. It holds the outer scope,
 * the latest result and a label, and resuming it re-enters reset with itself as the continuation.
 */
package app.actions3

import app.coroutines.ContinuationImpl
import app.coroutines.DebugMetadata

@DebugMetadata(
    c = "androidx.compose.foundation.gestures.PressGestureScopeImpl",
    f = "TapGestureDetector.kt",
    l = [527],
    m = "reset",
    v = 1,
)
class ResetContinuation : ContinuationImpl {
    internal val outer: PressGestureScopeImpl

    var result: Any? = null

    var label: Int = 0

    constructor(
        c: PressGestureScopeImpl,
        ptr: ContinuationImpl?,
    ) : super(ptr) {
        this.outer = c
    }

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result

        // Setting the sign bit of label marks this as a resumption, so reset can tell it apart
        // from a fresh call.
        this.label = this.label or Int.MIN_VALUE
        return outer.reset(this)
    }
}

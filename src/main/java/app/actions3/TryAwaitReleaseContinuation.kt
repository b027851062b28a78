/*
 * Continuation for a suspended call to tryAwaitRelease on PressGestureScopeImpl. It stores the
 * outer scope, the latest result and a label, and on resumption it calls tryAwaitRelease again
 * with itself.
 */
package app.actions3

import app.coroutines.ContinuationImpl
import app.coroutines.DebugMetadata

@DebugMetadata(
    c = "androidx.compose.foundation.gestures.PressGestureScopeImpl",
    f = "TapGestureDetector.kt",
    l = [540],
    m = "tryAwaitRelease",
    v = 1,
)
class TryAwaitReleaseContinuation : ContinuationImpl {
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

        // The sign bit set on label flags the call as a resumption, not a new start.
        this.label = this.label or Int.MIN_VALUE
        return outer.tryAwaitRelease(this)
    }
}

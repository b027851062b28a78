/*
 * Holds the suspended state of awaitAllPointersUp between resumptions. The scope, pointer, result
 * and label fields carry values across suspension. Resuming stores the result, sets the high bit
 * of label and calls awaitAllPointersUp again with this object.
 */
package app.actions3

import kotlin.coroutines.Continuation

@Gw.d_2(
    c = "androidx.compose.foundation.gestures.ForEachGestureKt",
    f = "ForEachGesture.kt",
    l = [84],
    m = "awaitAllPointersUp",
    v = 1
)
class AwaitAllPointersUpContinuation2 : Gw.c_2 {
    @JvmField
    var scope: I1.c_2? = null

    @JvmField
    var pointer: I1.s_2? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Marks the call as a resumption
        label = label or Int.MIN_VALUE
        return ForEachGestureKt.awaitAllPointersUp(null, null, this)
    }

    constructor() : super(null) {
        // The no-argument constructor always throws, so instances have to come from the
        // continuation constructor.
        throw NullPointerException()
    }

    constructor(continuation: Continuation<Any?>?) : super(continuation)
}

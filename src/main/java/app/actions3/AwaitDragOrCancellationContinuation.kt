/*
 * Holds the saved locals of awaitDragOrCancellation, a ref and the pointer scope, while that
 * function is suspended, and re-enters it when resumed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.actions3

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.M_2

class AwaitDragOrCancellationContinuation(completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {
    var label: Int = 0
    var result: Any? = null
    var ref: M_2? = null
    var scope: AwaitPointerEventScope? = null

    // Always fails: no instance is made without a completion
    constructor() : this(null) {
        throw NullPointerException()
    }

    public override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        result = `$result`
        // The sign bit marks the continuation as resuming, and the low bits still hold the resume
        // point. The call passes null and 0L because the state is in the fields.
        label = label or Integer.MIN_VALUE
        return DragGestureDetectorKt.awaitDragOrCancellation(null, 0L, this)
    }
}

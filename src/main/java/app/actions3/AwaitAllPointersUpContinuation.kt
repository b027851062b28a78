/*
 * Keeps the locals of awaitAllPointersUpWithSlopDetection while it is suspended. The drag state,
 * pass, pointer, pointer count, slop and scope are held in fields and picked up again when the
 * function is re-entered.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.actions3

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.M_2

class AwaitAllPointersUpContinuation(completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {
    var label: Int = 0
    var result: Any? = null
    var dragState: M_2? = null
    var down: PointerEventPass? = null
    var pointer: AxisDragState? = null
    var pointerCount: Int = 0
    var slop: Float = 0f
    var awaitScope: AwaitPointerEventScope? = null

    // Always fails: no instance is made without a completion
    constructor() : this(null) {
        throw NullPointerException()
    }

    public override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        result = `$result`
        // Sets the sign bit but keeps the resume point in the low bits. Because the call passes
        // null arguments, re-entry rests on the saved fields.
        label = label or Integer.MIN_VALUE
        return DragGestureDetectorKt.awaitAllPointersUpWithSlopDetection(null, null, null, this)
    }
}

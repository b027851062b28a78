/*
 * Holds the saved locals of awaitLongPressOrCancellation while it is suspended: a change ref, the
 * current change and a consumed-flag ref. They are restored when the function is re-entered on
 * resume.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.actions3

import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class AwaitLongPressContinuation(completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {
    var label: Int = 0
    var result: Any? = null
    var changeRef: Ref.ObjectRef<*>? = null
    var change: PointerInputChange? = null
    var consumedRef: Ref.BooleanRef? = null

    // Always fails: no instance is made without a completion
    constructor() : this(null) {
        throw NullPointerException()
    }

    public override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        result = `$result`
        // The sign bit flags a resume while the low bits still name where to continue, so the
        // arguments can go as null and 0L.
        label = label or Integer.MIN_VALUE
        return DragGestureDetectorKt.awaitLongPressOrCancellation(null, 0L, this)
    }
}

/*
 * Keeps the suspended state of semanticsScrollBy, the scroll controller and a ref, so the function
 * can go on after resumption.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.actions3

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.L_2

class SemanticsScrollByContinuation(completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {
    var label: Int = 0
    var result: Any? = null
    var scrollable: ScrollController? = null
    var ref: L_2? = null

    // Always fails: no instance is made without a completion
    constructor() : this(null) {
        throw NullPointerException()
    }

    public override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        result = `$result`
        // Sets the resume flag bit, then re-enters with null and 0L, since the real state is in
        // these fields.
        label = label or Integer.MIN_VALUE
        return ScrollableKt.semanticsScrollBy(null, 0L, this)
    }
}

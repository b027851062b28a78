/*
 * Wraps a continuation so its outcome is taken exactly once, either at once or later. resumeWith
 * and getOrThrow race on one volatile result field through compare-and-set, moving it from
 * UNDECIDED to either a stored Result or COROUTINE_SUSPENDED. If getOrThrow wins, its caller gets
 * COROUTINE_SUSPENDED and a later resumeWith forwards to delegate. If resumeWith wins, getOrThrow
 * returns or throws the stored outcome directly.
 */
package app.functions3

import coroutineintrinsics.CoroutineSingletons
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

class SafeContinuation<T>(
    val delegate: Continuation<T>,
    result: CoroutineSingletons,
) : Continuation<T>,
    CoroutineStackFrame {
    constructor(delegate: Continuation<T>) : this(delegate, CoroutineSingletons.UNDECIDED)

    /**
     * Lets debug stack walking continue into the delegate when the delegate is itself a stack
     * frame; otherwise this is null.
     */
    override val callerFrame: CoroutineStackFrame?
        get() = delegate as? CoroutineStackFrame
    override val context: CoroutineContext get() = delegate.context

    @Volatile
    private var result: Any? = result

    // no stack trace element of its own to report
    override fun getStackTraceElement(): StackTraceElement? = null

    override fun resumeWith(result: Result<T>) {
        // A failed compare-and-set means getOrThrow changed the state in between, so the loop
        // rereads it and takes the other path. Any state other than UNDECIDED or
        // COROUTINE_SUSPENDED means a resume already happened, so a second call throws.
        while (true) { // lock-free loop
            val cur = this.result // atomic read
            when {
                cur === CoroutineSingletons.UNDECIDED -> if (RESULT_UPDATER.compareAndSet(
                        this,
                        CoroutineSingletons.UNDECIDED,
                        result,
                    )
                ) {
                    return
                }
                cur === CoroutineSingletons.COROUTINE_SUSPENDED -> if (RESULT_UPDATER.compareAndSet(
                        this,
                        CoroutineSingletons.COROUTINE_SUSPENDED,
                        CoroutineSingletons.RESUMED,
                    )
                ) {
                    delegate.resumeWith(result)
                    return
                }
                else -> throw IllegalStateException("Already resumed")
            }
        }
    }

    fun getOrThrow(): Any? {
        var result = this.result // atomic read
        if (result === CoroutineSingletons.UNDECIDED) {
            if (RESULT_UPDATER.compareAndSet(this, CoroutineSingletons.UNDECIDED, CoroutineSingletons.COROUTINE_SUSPENDED)) return CoroutineSingletons.COROUTINE_SUSPENDED
            // The compare-and-set can only fail here because resumeWith stored an outcome in the
            // meantime, so the new value is read and handled below.
            result = this.result // reread volatile var
        }
        return when {
            result === CoroutineSingletons.RESUMED -> CoroutineSingletons.COROUTINE_SUSPENDED // already called continuation, indicate COROUTINE_SUSPENDED upstream
            result is Result<*> -> result.getOrThrow() // stored outcome: return its value or throw its exception
            else -> result
        }
    }

    override fun toString(): String = "SafeContinuation for $delegate"

    private companion object {
        val RESULT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(
            SafeContinuation::class.java,
            Any::class.java,
            "result",
        )
    }
}

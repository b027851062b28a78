@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * The state machine of a suspend function: each resume runs [invokeSuspend] and hands its outcome
 * on to [completion], walking up a chain of such continuations in a loop rather than recursively.
 */
abstract class BaseContinuationImpl(
    completion: Continuation<*>?
) : Continuation<Any?>, Serializable {

    /** The continuation resumed with this one's outcome; any type of value is handed on as is. */
    @Suppress("UNCHECKED_CAST")
    val completion: Continuation<Any?>? = completion as Continuation<Any?>?

    final override fun resumeWith(result: Result<Any?>) {
        var current = this
        var param = result
        while (true) {
            val completion = current.completion!!
            val outcome: Result<Any?> = try {
                // invokeSuspend takes the raw result: the value itself, or the failure holder
                // that throwOnFailure recognises.
                val raw: Any? = param.exceptionOrNull()?.let { createFailure(it) } ?: param.getOrNull()
                val value = current.invokeSuspend(raw)
                if (value === COROUTINE_SUSPENDED) return
                Result.success(value)
            } catch (exception: Throwable) {
                Result.failure(exception)
            }
            current.releaseIntercepted()
            if (completion is BaseContinuationImpl) {
                current = completion
                param = outcome
            } else {
                completion.resumeWith(outcome)
                return
            }
        }
    }

    abstract fun invokeSuspend(result: Any?): Any?

    open fun releaseIntercepted() {
        // Nothing was intercepted here; ContinuationImpl releases what it intercepted.
    }

    open fun create(completion: Continuation<*>): Continuation<Unit> {
        throw UnsupportedOperationException("create(Continuation) has not been overridden")
    }

    open fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")
    }

    override fun toString(): String = "Continuation at ${javaClass.name}"
}

/** Markers shared by the continuations of this package. */
internal object BaseFeature {
    /** Put in place of an intercepted continuation once it was released; resuming it is a fault. */
    val released: Continuation<Any?> = object : Continuation<Any?> {
        override val context: CoroutineContext
            get() = error("This continuation is already complete")

        override fun resumeWith(result: Result<Any?>) {
            error("This continuation is already complete")
        }

        override fun toString(): String = "This continuation is already complete"
    }
}

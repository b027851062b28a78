/*
 * Tests ContinuationImpl through a Step subclass whose invokeSuspend records its input and returns
 * what its body gives. Resuming the innermost step runs it and passes a plain return value on to
 * its completion, and so on up to the caller. A thrown exception reaches the caller as a failed
 * Result, and a COROUTINE_SUSPENDED return stops the chain with nothing delivered.
 */
package app.coroutines

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/** The state-machine continuations hand each step's outcome up the chain to the caller's continuation. */
class ContinuationImplTest {

    /**
     * seen keeps the last result resumed into this step, so the test can check what the chain
     * passed upward.
     */
    private class Step(completion: Continuation<*>?, val body: (Any?) -> Any?) : ContinuationImpl(completion, EmptyCoroutineContext) {
        var seen: Any? = null
        override fun invokeSuspend(result: Any?): Any? {
            seen = result
            return body(result)
        }
    }

    @Test
    fun resumeRunsTheChainAndDeliversValueOrFailure() {
        val outcomes = mutableListOf<Result<Any?>>()
        val caller = Continuation<Any?>(EmptyCoroutineContext) { outcomes += it }

        val outer = Step(caller) { "outer got $it" }
        // Traced: inner is resumed with 41 and returns 42; outer sees 42 and returns "outer got
        // 42", which reaches the caller as a success.
        val inner = Step(outer) { (it as Int) + 1 }
        inner.resumeWith(Result.success(41))
        assertEquals(42, outer.seen)
        assertEquals(Result.success<Any?>("outer got 42"), outcomes.single())

        val boom = IllegalStateException("boom")
        Step(caller) { throw boom }.resumeWith(Result.success(Unit))
        assertSame(boom, outcomes.last().exceptionOrNull())

        // Returning the marker means "not done yet", so the caller gets nothing and the count
        // stays at the two earlier outcomes.
        Step(caller) { COROUTINE_SUSPENDED }.resumeWith(Result.success(Unit))
        assertEquals(2, outcomes.size)
    }
}

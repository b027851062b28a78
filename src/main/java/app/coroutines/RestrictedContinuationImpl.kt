/*
 * Base for continuations confined to EmptyCoroutineContext. The constructor rejects any completion
 * that has another context, and context always reports EmptyCoroutineContext.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

abstract class RestrictedContinuationImpl : BaseContinuationImpl {
    constructor(completion: Continuation<Any?>?) : super(completion) {
        // A null completion passes this check; any other context throws IllegalArgumentException.
        require(completion == null || completion.context === EmptyCoroutineContext) { "Coroutines with restricted suspension must have EmptyCoroutineContext" }
    }

    public override val context: CoroutineContext
        get() {
            return EmptyCoroutineContext
        }
}

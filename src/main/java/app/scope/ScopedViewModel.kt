package app.scope

import androidx.lifecycle.ViewModel
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * A [ViewModel] implementation that implements [CoroutineScope] that provides [CoroutineContext] under which
 * any coroutine will run.
 */
open class ScopedViewModel(
    private val context: CoroutineContext
) : ViewModel(), CoroutineScope {
    /**
     * Added last in coroutineContext, so this same instance replaces any element with the same key
     * in the constructor context and is shared by every coroutine of this scope.
     */
    private val job: CompletableJob = SupervisorJob()

    /**
     * Also added after the base context, so it overrides any CoroutineExceptionHandler passed in
     * the constructor.
     */
    private val exceptionHandler = ExceptionHandler(this)

    /**
     * Returns true if the exception was handled. By default nothing is handled, so errors coming from the
     * whole [CoroutineContext] are rethrown.
     */
    open fun handleError(exception: Throwable): Boolean = false

    /**
     * [CoroutineContext] under which any coroutine finally runs including base context provided in the constructor,
     * [handleError] will be called for any coroutine that fails under this context
     */
    override val coroutineContext: CoroutineContext get() = context + exceptionHandler + job

    override fun onCleared() {
        job.cancel(null)
    }

    private class ExceptionHandler(
        private val viewModel: ScopedViewModel
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (!viewModel.handleError(exception)) {
                // Rethrown so an error that handleError leaves unhandled is not swallowed.
                throw exception
            }
        }
    }
}

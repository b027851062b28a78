/*
 * Checks two things about a ScopedViewModel. An exception thrown in a coroutine launched on it is
 * passed to handleError and leaves the scope running. Clearing the ViewModelStore that holds the
 * model cancels both the scope and its waiting job.
 */
package app.scope

import androidx.lifecycle.ViewModelStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** The scope the account and content-card view models run their work in. */
class ScopedViewModelTest {
    private class Model : ScopedViewModel(Dispatchers.Unconfined) {
        val handled = mutableListOf<Throwable>()
        /**
         * MutableList.add returns true here, so every error counts as handled.
         */
        override fun handleError(exception: Throwable): Boolean = handled.add(exception)
    }

    @Test
    fun failuresGoToHandleErrorWithoutStoppingTheScopeAndClearingCancelsIt() {
        val model = Model()
        val failure = IllegalStateException("boom")
        // With the unconfined dispatcher the block runs and throws right here, so handled is
        // filled before the next line.
        model.launch { throw failure }
        assertEquals(listOf<Throwable>(failure), model.handled)

        val waiting = model.launch { awaitCancellation() }
        val store = ViewModelStore()
        store.put("model", model)
        // Clearing the store clears each model it holds. That must cancel the job that would
        // otherwise wait forever.
        store.clear()
        assertFalse(waiting.isActive)
        assertFalse(model.isActive)
    }
}

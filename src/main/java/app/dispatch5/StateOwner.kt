package app.dispatch5

import androidx.lifecycle.J_2

interface StateOwner {

    /**
     * Suspending, so it can only be called from a coroutine or another suspend function.
     */
    suspend fun resolve(): Any?

    fun getStore(): J_2
}

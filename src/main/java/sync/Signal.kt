package sync

import kotlinx.coroutines.sync.Mutex

/**
 * A gate that a flow suspends on until another party lets it pass ([release]). The view models hold
 * one per step that waits for a screen (a payment, a purchase, a pre-ride step).
 */
interface Signal {
    /** Suspends until the gate is released; afterwards it is closed again for the next wait. */
    suspend fun await()

    /** Lets the waiting (or the next) [await] pass; releasing an open gate does nothing. */
    fun release()
}

/** A [Signal] over a mutex, closed from the start when [locked]. */
class SignalImpl(locked: Boolean) : Signal {
    private val mutex = Mutex(locked)

    override suspend fun await() = mutex.lock()

    override fun release() {
        if (mutex.isLocked) mutex.unlock()
    }
}

package app.callbacks5

import app.serialization.SerializationAnnotation

/**
 * A generic retry listener
 */
@SerializationAnnotation
fun interface OnRetryListener {
    /**
     * The single abstract method lets a lambda serve as this listener.
     */
    fun onRetry()
}

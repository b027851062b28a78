package app.callbacks5

import app.serialization.SerializationAnnotation

/**
 * A generic pause listener
 */
@SerializationAnnotation
fun interface OnPauseListener {
    /**
     * The single abstract method lets a lambda serve as this listener.
     */
    fun onPause()
}

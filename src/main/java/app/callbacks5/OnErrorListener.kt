package app.callbacks5

import app.serialization.SerializationAnnotation

/**
 * A generic error listener
 */
@SerializationAnnotation
fun interface OnErrorListener {
    /**
     * Takes no error details; implementations only learn that an error happened.
     */
    fun onError()
}

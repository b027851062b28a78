package app.callbacks5

import app.serialization.SerializationAnnotation

/**
 * A generic cancel listener
 */
@SerializationAnnotation
fun interface OnCancelListener {
    /**
     * The single abstract method lets a lambda serve as this listener.
     */
    fun onCancel()
}

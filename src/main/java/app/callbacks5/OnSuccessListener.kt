package app.callbacks5

import app.serialization.SerializationAnnotation

/**
 * A generic success listener
 */
@SerializationAnnotation
fun interface OnSuccessListener {
    /**
     * The single abstract method lets a lambda serve as this listener.
     */
    fun onSuccess()
}

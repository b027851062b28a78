package app.callbacks5

import app.serialization.SerializationAnnotation

/**
 * A generic back listener
 */
@SerializationAnnotation
fun interface OnBackListener {
    /**
     * The single abstract method lets a lambda serve as this listener.
     */
    fun onBack()
}

package app.callbacks5

import app.serialization.SerializationAnnotation

/**
 * A generic dismiss listener
 */
@SerializationAnnotation
fun interface OnDismissListener {
    /**
     * The single abstract method lets a lambda serve as this listener.
     */
    fun onDismiss()
}

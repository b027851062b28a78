package app.callbacks5

import app.serialization.SerializationAnnotation

/**
 * A generic close listener
 */
@SerializationAnnotation
fun interface OnCloseListener {
    /**
     * Declared as a fun interface, so a Kotlin lambda can implement it.
     */
    fun onClose()
}

package app.callbacks5

import app.serialization.SerializationAnnotation

/**
 * A generic skip listener
 */
@SerializationAnnotation
fun interface OnSkipListener {
    /**
     * Declared as a fun interface, so a Kotlin lambda can implement it.
     */
    fun onSkip()
}

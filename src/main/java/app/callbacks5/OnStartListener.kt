package app.callbacks5

import app.serialization.SerializationAnnotation

/**
 * A generic start listener
 */
@SerializationAnnotation
fun interface OnStartListener {
    /**
     * Declared as a fun interface, so a Kotlin lambda can implement it.
     */
    fun onStart()
}

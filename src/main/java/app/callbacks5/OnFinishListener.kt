package app.callbacks5

import app.serialization.SerializationAnnotation

/**
 * A generic finish listener
 */
@SerializationAnnotation
fun interface OnFinishListener {
    /**
     * Declared as a fun interface, so a Kotlin lambda can implement it.
     */
    fun onFinish()
}

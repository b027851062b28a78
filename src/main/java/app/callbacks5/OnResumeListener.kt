package app.callbacks5

import app.serialization.SerializationAnnotation

/**
 * A generic resume listener
 */
@SerializationAnnotation
fun interface OnResumeListener {
    /**
     * Declared as a fun interface, so a Kotlin lambda can implement it.
     */
    fun onResume()
}

// A stand-in for the Primer checkout SDK's error (not served): b() is its description.
package io.primer.android.domain.error.models

open class PrimerError(private val description: String) {
    fun b(): String = description
}

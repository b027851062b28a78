/*
 * Holds a postal address with a completeness check.
 */
package io.bratavo.voi.model

import androidx.annotation.Keep

@Keep
data class Address(val address: String, val city: String, val zipCode: String) {
    /**
     * False if any field is empty or only whitespace.
     */
    val valid: Boolean
        get() = address.isNotBlank() && city.isNotBlank() && zipCode.isNotBlank()
}

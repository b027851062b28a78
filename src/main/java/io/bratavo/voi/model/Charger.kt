/*
 * Holds a person's contact details and address, with a completeness check.
 */
package io.bratavo.voi.model

import androidx.annotation.Keep

@Keep
data class Charger(
    val firstName: String,
    val lastName: String,
    val email: String,
    val phone: String,
    val address: Address
) {
    /**
     * Requires all four text fields to be non-blank and the nested address to pass its own check.
     */
    val valid: Boolean
        get() = firstName.isNotBlank() && lastName.isNotBlank() && email.isNotBlank() && phone.isNotBlank() && address.valid
}

/*
 * Serializable postal address value; only the second address line is optional and defaults to
 * null.
 */
package io.primer.android.model.dto

import kotlinx.serialization.Serializable

@Serializable
class Address(
    val addressLine1: String,
    val addressLine2: String? = null,
    val postalCode: String,
    val city: String,
    val countryCode: CountryCode
) {
    fun countryCodeName(): String {
        return countryCode.name
    }
}

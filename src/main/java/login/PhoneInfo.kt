/*
 * Serializable phone number parts; the local number may be omitted and defaults to empty.
 */
package login

import kotlinx.serialization.Serializable

@Serializable
data class PhoneInfo(
    val countryCode: String,
    val isoCode: String,
    val localNumber: String = ""
)

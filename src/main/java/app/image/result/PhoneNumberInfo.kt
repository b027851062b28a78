/*
 * Phone number held as a country code and a local number, both strings.
 */
package app.image.result

internal data class PhoneNumberInfo(val countryCode: String, val localPhoneNumber: String)

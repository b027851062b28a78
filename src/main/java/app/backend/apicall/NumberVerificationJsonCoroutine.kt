/*
 * Builds the JSON text for a phone number and country code by wrapping them in ApiPhoneNumber.
 * Each call serializes them with a new Gson instance.
 */
package app.backend.apicall

import com.google.gson.Gson

internal class NumberVerificationJsonCoroutine(
    private val phoneNumber: String,
    private val countryCode: String
) {
    internal operator fun invoke() =
        Gson().toJson(ApiPhoneNumber(phoneNumber, countryCode))
}

/*
 * Holds a phone number and its country code for Gson.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

data class ApiPhoneNumber(
    @SerializedName("country_code") val countryCode: String,
    @SerializedName("phone_number") val phoneNumber: String
)

/*
 * One country entry, mapping snake_case JSON keys to these properties; @Keep preserves them
 * through shrinking.
 */
package io.bratavo.voi.login

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CountryInfo(
    @SerializedName("country_name") val countryName: String,
    @SerializedName("country_code") val countryCode: String,
    @SerializedName("iso_code") val isoCode: String
)

/*
 * Request body that sends the selected pricing option string under the selectedOption key.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiSetPaygPricingPreferenceRequest(
    @SerializedName("selectedOption")
    val selectedOption: String,
)

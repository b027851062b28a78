/*
 * Gson model for a response holding an id plus nested vehicle, pricing and features objects;
 * document is kept as untyped JSON and may be null.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

@Keep
data class ApiPrecheckResponseData(
    @SerializedName("id")
    val id: String,
    @SerializedName("vehicle")
    val vehicle: ApiPrecheckVehicle,
    @SerializedName("pricing")
    val pricing: ApiPrecheckPricing,
    @SerializedName("features")
    val features: io.bratavo.voi.backend.ApiPrecheckFeatures,
    @SerializedName("document")
    val document: JsonElement? = null,
)

/*
 * Gson maps one purchase receipt from JSON through the SerializedName keys, so renaming a Kotlin
 * property leaves parsing unchanged.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The JSON key url fills receiptLink.
 */
@Keep
data class ApiSolvaRenReceipt(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("currency") val currency: String,
    @SerializedName("price") val price: Int,
    @SerializedName("url") val receiptLink: String,
    @SerializedName("purchaseDate") val purchaseDate: Long
)

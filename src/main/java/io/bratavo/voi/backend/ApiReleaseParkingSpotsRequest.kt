/*
 * Request body that Gson serializes, sending rental IDs under the JSON key rental_ids.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiReleaseParkingSpotsRequest(@SerializedName("rental_ids") val rentalIds: List<String>)

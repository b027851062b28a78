/*
 * Carries one required, non-null id string read from the JSON key id.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MobilePayCompletePaymentMethodResponse(
    @Json(
        name = "id"
    )
    val id: String
)

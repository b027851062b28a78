package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The body of a pass cancellation (written from its caller): the pass's product id and the kind of
 * cancellation, "refund" or "stop_renewal" (our names).
 */
@Keep
data class ApiCancelRidePlanRequest(
    @SerializedName("product_id")
    val productId: String,
    @SerializedName("type")
    val type: String,
)

/*
 * Request body whose single field Gson serializes under the JSON key token.
 */
package io.bratavo.voi.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EditPaymentRequestBody(@SerializedName("token") val stripeToken: String)

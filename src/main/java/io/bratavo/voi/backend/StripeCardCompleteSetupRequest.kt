/*
 * Request body holding one Stripe SetupIntent id, sent under the JSON key setup_intent_id.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StripeCardCompleteSetupRequest(@Json(name = "setup_intent_id") val setupIntentId: String)

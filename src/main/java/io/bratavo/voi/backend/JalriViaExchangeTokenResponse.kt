/*
 * Response model whose six fields are all nullable strings keyed in snake_case, so any of them may
 * be absent; it extends ApiModelBase through its no-argument constructor.
 */
package io.bratavo.voi.backend

import app.backend.apicall.ApiModelBase
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JalriViaExchangeTokenResponse(
  @Json(name = "provider")
 val provider: String?,
  @Json(name = "setup_intent_id")
 val setupIntentId: String?,
  @Json(name = "client_token")
 val clientToken: String?,
  @Json(name = "client_nonce")
 val clientNonce: String?,
  @Json(name = "client_secret")
 val clientSecret: String?,
  @Json(name = "stripe_payment_method_id")
 val stripePaymentMethodId: String?
) : ApiModelBase()

/*
 * Request body for creating a session; each property is serialized under the snake_case JSON name
 * set by its SerialName.
 */
package io.primer.android.data.payments.apaya.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All five fields are required non-null strings.
 */
@Serializable
internal data class CreateSessionRequest(
    @SerialName("merchant_account_id")
    val merchantAccountId: String,
    @SerialName("language")
    val language: String,
    @SerialName("currency_code")
    val currencyCode: String,
    @SerialName("phone_number")
    val phoneNumber: String,
    @SerialName("reference")
    val reference: String
)

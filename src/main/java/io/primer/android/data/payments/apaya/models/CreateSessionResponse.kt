/*
 * Decoded session result; its JSON keys must match the property names url and token.
 */
package io.primer.android.data.payments.apaya.models

import kotlinx.serialization.Serializable

@Serializable
internal data class CreateSessionResponse(
    val url: String,
    val token: String
)

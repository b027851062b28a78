/*
 * Status reply decoded from JSON, where status must be one of the AsyncMethodStatus constant
 * names.
 */
package io.primer.android.data.payments.async.models

import kotlinx.serialization.Serializable

@Serializable
internal data class AsyncPaymentMethodStatusResponse(
    val id: String,
    val status: AsyncMethodStatus,
    val source: String
)

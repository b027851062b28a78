/*
 * Serializable wrapper that holds a list of PaymentMethodTokenInternal entries under a data field.
 */
package io.primer.android.data.payments.methods.models

import io.primer.android.model.dto.PaymentMethodTokenInternal
import kotlinx.serialization.Serializable

@Serializable
internal data class PaymentMethodTokenInternalResponse(
    val data: List<PaymentMethodTokenInternal>,
)

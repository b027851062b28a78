/*
 * Serializable wrapper that holds a list of IssuingBankResponse entries under a result field.
 */
package io.primer.android.data.rpc.banks.models

import kotlinx.serialization.Serializable

@Serializable
internal data class IssuingBankResultResponse(val result: List<IssuingBankResponse>)

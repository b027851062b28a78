/*
 * Serializable request combining a config id, a command string and nested
 * IssuingBankDataParameters.
 */
package io.primer.android.data.rpc.banks.models

import kotlinx.serialization.Serializable

@Serializable
internal data class IssuingBankRequest(
    val paymentMethodConfigId: String,
    val command: String,
    val parameters: IssuingBankDataParameters
)

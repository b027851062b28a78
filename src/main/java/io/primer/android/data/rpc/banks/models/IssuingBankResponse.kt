/*
 * Serializable bank entry with an id, a name, a disabled flag and an icon URL.
 */
package io.primer.android.data.rpc.banks.models

import kotlinx.serialization.Serializable

@Serializable
internal data class IssuingBankResponse(
    val id: String,
    val name: String,
    val disabled: Boolean,
    val iconUrl: String
)

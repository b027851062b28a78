/*
 * Holds one issuing bank's id, name, disabled flag and icon URL.
 */
package io.primer.android.domain.rpc.banks.models

internal data class IssuingBank(
    val id: String,
    val name: String,
    val disabled: Boolean,
    val iconUrl: String,
)

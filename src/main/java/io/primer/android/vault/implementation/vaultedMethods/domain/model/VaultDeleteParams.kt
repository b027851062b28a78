/*
 * Wraps a single id string so it can be passed as Params.
 */
package io.primer.android.vault.implementation.vaultedMethods.domain.model

import io.primer.android.core.domain.Params

internal data class VaultDeleteParams(
    val id: String
) : Params

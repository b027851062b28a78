/*
 * Wraps one vaulted payment method id string so it can be passed as Params.
 */
package io.primer.android.vault.implementation.vaultedMethods.domain.model

import io.primer.android.core.domain.Params

internal data class VaultPaymentMethodIdParams(
    val vaulterPaymentMethodId: String
) : Params

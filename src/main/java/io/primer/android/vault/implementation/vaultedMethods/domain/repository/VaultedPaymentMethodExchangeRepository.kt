/*
 * Declares a suspending exchange that takes a vaulted payment method id and optional additional
 * data and yields a VaultToken inside a Result.
 */
package io.primer.android.vault.implementation.vaultedMethods.domain.repository

import io.primer.android.vault.implementation.vaultedMethods.domain.PrimerVaultedPaymentMethodAdditionalData

internal interface VaultedPaymentMethodExchangeRepository {

    suspend fun exchange(
        vaultedPaymentMethodId: String,
        additionalData: PrimerVaultedPaymentMethodAdditionalData?
    ): Result<VaultToken>
}

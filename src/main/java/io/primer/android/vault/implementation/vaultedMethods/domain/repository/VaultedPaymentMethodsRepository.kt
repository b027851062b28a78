/*
 * Declares suspending calls that list vaulted payment methods and delete one by id, each returning
 * its outcome as a Result.
 */
package io.primer.android.vault.implementation.vaultedMethods.domain.repository

internal interface VaultedPaymentMethodsRepository {

    suspend fun fetchPaymentMethods(
        forceRefresh: Boolean
    ): Result<List<PrimerVaultedPaymentMethod>>

    suspend fun deleteVaultedPaymentMethod(vaultedPaymentMethodId: String): Result<Unit>
}

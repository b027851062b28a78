/*
 * Yields the vaulted payment methods to use. It skips the vault manager when payment methods are
 * shown or the intent is vault.
 */
package io.primer.android.viewmodel

import io.primer.android.PrimerSessionIntent
import kotlinx.coroutines.CoroutineScope

internal class GetVaultedPaymentMethodsLambda(private val model: PrimerViewModel) :
    suspend (CoroutineScope) -> Result<List<Any>> {
    override suspend fun invoke(scope: CoroutineScope): Result<List<Any>> {
        return when {
            model.config.shouldShowPaymentMethods() || model.config.settings.intent == PrimerSessionIntent.VAULT -> {
                // This is an empty success, not a failure, so callers carry on as if nothing were
                // vaulted.
                Result.success(emptyList())
            }
            else -> {
                model.vaultManager.value.fetchVaultedPaymentMethods()
            }
        }
    }
}

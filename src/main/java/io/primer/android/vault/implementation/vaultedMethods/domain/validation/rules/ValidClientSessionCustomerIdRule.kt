/*
 * This validation rule passes only when the configuration loads and its client session has a
 * customer id that is neither null nor blank.
 */
package io.primer.android.vault.implementation.vaultedMethods.domain.validation.rules

import io.primer.android.components.domain.exception.VaultManagerInitException
import io.primer.android.configuration.domain.repository.ConfigurationRepository
import io.primer.android.core.domain.validation.ValidationResult
import io.primer.android.core.domain.validation.ValidationRule

internal class ValidClientSessionCustomerIdRule(
    private val configurationRepository: ConfigurationRepository
) : ValidationRule<Any> {

    /**
     * A failed configuration read and a missing id both reach onFailure. Both map to the same new
     * VaultManagerInitException, so callers cannot tell the two cases apart.
     */
    override fun validate(value: Any) = runCatching {
        with(configurationRepository.getConfiguration()) {
            val customerId = clientSession.clientSessionData.customerId
            // isBlank also rejects whitespace, so an id of "  " fails just like an empty or null
            // one.
            if (customerId == null || customerId.isBlank()) {
                throw VaultManagerInitException()
            }
        }
    }.fold(
        onSuccess = { ValidationResult.Success },
        onFailure = { ValidationResult.Failure(VaultManagerInitException()) }
    )
}

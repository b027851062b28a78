/*
 * This validation rule passes only when the configuration can be read. Any failure to read it
 * becomes a failed result carrying an SdkUninitializedException.
 */
package io.primer.android.vault.implementation.vaultedMethods.domain.validation.rules

import io.primer.android.components.SdkUninitializedException
import io.primer.android.configuration.domain.repository.ConfigurationRepository
import io.primer.android.core.domain.validation.ValidationResult
import io.primer.android.core.domain.validation.ValidationRule

internal class SdkInitializedRule(
    private val configurationRepository: ConfigurationRepository
) : ValidationRule<Any> {

    /**
     * The input value is ignored. runCatching traps any Throwable from getConfiguration and
     * replaces it with a fresh SdkUninitializedException, so the original cause is dropped.
     */
    override fun validate(value: Any) = runCatching {
        configurationRepository.getConfiguration()
    }.fold(
        onSuccess = { ValidationResult.Success },
        onFailure = { ValidationResult.Failure(SdkUninitializedException()) }
    )
}

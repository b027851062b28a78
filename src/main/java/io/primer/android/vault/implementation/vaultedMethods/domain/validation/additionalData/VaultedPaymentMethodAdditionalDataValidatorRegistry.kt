/*
 * Keeps a map from additional-data classes to validator instances. As shown, it holds a single
 * entry, which ties PrimerVaultedCardAdditionalData to a VaultedCardAdditionalDataValidator.
 */
package io.primer.android.vault.implementation.vaultedMethods.domain.validation.additionalData

import io.primer.android.components.domain.payments.vault.model.card.PrimerVaultedCardAdditionalData
import io.primer.android.vault.implementation.vaultedMethods.domain.PrimerVaultedPaymentMethodAdditionalData
import io.primer.android.vault.implementation.vaultedMethods.domain.validation.additionalData.card.VaultedCardAdditionalDataValidator
import kotlin.reflect.KClass

internal class VaultedPaymentMethodAdditionalDataValidatorRegistry {

    /**
     * Values are typed Any, so a reader must cast an entry to its validator type. KClass keys
     * match exact classes only, not subclasses.
     */
    private val validators: Map<KClass<out PrimerVaultedPaymentMethodAdditionalData>, Any> =
        mapOf(
            PrimerVaultedCardAdditionalData::class to VaultedCardAdditionalDataValidator()
        )
}

/*
 * Holds a regex that accepts only strings made entirely of one or more digits.
 */
package io.primer.android.vault.implementation.vaultedMethods.domain.validation.additionalData.card

internal class VaultedCardAdditionalDataValidator {

    companion object {
        private val AMOUNT_REGEX = Regex("^\\d+$")
    }
}

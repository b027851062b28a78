/*
 * Reports whether every consent in a UI state that is not optional is checked, so a state with no
 * required consents yields true.
 */
package com.telrofen.welcome_sdk.ui.combined_consent.view

import com.telrofen.welcome_sdk.ui.combined_consent.CombinedConsentUiState

class AllRequiredConsentsChecked(private val state: CombinedConsentUiState) : () -> Boolean {
    override fun invoke(): Boolean = allRequiredChecked()

    private fun allRequiredChecked(): Boolean {
        return state.consents
            .filterNot { it.isOptional }
            .all { it.isChecked }
    }
}

/*
 * Handles a pick from the country list: reports the option through onSelect together with the
 * selector's state.id, then clears focus.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import androidx.compose.ui.focus.FocusManager
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsCountrySelectorUiState

internal class CountrySelectAction(
    private val onSelect: (String, FormsCountrySelectorUiState.CountryUiState) -> Unit,
    private val state: FormsCountrySelectorUiState,
    private val focusManager: FocusManager,
) : (FormsCountrySelectorUiState.CountryUiState) -> Unit {
    override fun invoke(option: FormsCountrySelectorUiState.CountryUiState) {
        onSelect(state.id, option)
        // Runs after onSelect; force = true clears focus even from a component that has captured
        // it.
        focusManager.clearFocus(true)
    }
}

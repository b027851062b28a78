/*
 * Function object that forwards a country selector's key and the picked country's UI state to the
 * view model's onCountrySelectorItemSelected, so composables can take it as a plain two-argument
 * callback.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsCountrySelectorUiState
import com.telrofen.welcome_sdk.ui.dynamic_forms.viewmodel.DynamicFormsViewModel

internal class CountryItemSelectedHandler(
    private val viewModel: DynamicFormsViewModel
) : (String, FormsCountrySelectorUiState.CountryUiState) -> Unit {
    override fun invoke(key: String, value: FormsCountrySelectorUiState.CountryUiState) =
        viewModel.onCountrySelectorItemSelected(key, value)
}

/*
 * Function object that passes a country selector's key to the view model's
 * onCountrySelectorClearButtonClicked.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import com.telrofen.welcome_sdk.ui.dynamic_forms.viewmodel.DynamicFormsViewModel

internal class CountryClearHandler(
    private val viewModel: DynamicFormsViewModel
) : (String) -> Unit {
    override fun invoke(key: String) = viewModel.onCountrySelectorClearButtonClicked(key)
}

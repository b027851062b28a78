/*
 * Function object that forwards a country selector's key and its current search text to
 * onCountrySelectorSearchTextChanged.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import com.telrofen.welcome_sdk.ui.dynamic_forms.viewmodel.DynamicFormsViewModel

internal class CountrySearchHandler(
    private val viewModel: DynamicFormsViewModel
) : (String, String) -> Unit {
    override fun invoke(key: String, value: String) =
        viewModel.onCountrySelectorSearchTextChanged(key,value)
}

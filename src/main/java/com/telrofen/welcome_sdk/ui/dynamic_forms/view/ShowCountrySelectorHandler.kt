/*
 * Function object that passes a country selector's key to the view model's
 * showCountrySelectorDialog.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import com.telrofen.welcome_sdk.ui.dynamic_forms.viewmodel.DynamicFormsViewModel

internal class ShowCountrySelectorHandler(
    private val viewModel: DynamicFormsViewModel
) : (String) -> Unit {
    override fun invoke(key: String) = viewModel.showCountrySelectorDialog(key)
}

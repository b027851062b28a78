package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import com.telrofen.welcome_sdk.ui.dynamic_forms.viewmodel.DynamicFormsViewModel

internal class HideCountrySelectorHandler(
    private val viewModel: DynamicFormsViewModel
) : (String) -> Unit {
    /**
     * Closes the country selector dialog for the field with this key.
     */
    override fun invoke(key: String) = viewModel.hideCountrySelectorDialog(key)
}

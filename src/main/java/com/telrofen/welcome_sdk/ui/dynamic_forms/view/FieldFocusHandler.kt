/*
 * Function object that passes a field key to the view model's onFieldFocusChanged.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import com.telrofen.welcome_sdk.ui.dynamic_forms.viewmodel.DynamicFormsViewModel

internal class FieldFocusHandler(
    private val viewModel: DynamicFormsViewModel
) : (String) -> Unit {
    override fun invoke(key: String) = viewModel.onFieldFocusChanged(key)
}

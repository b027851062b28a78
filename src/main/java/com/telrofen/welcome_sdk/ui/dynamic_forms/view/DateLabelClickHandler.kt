/*
 * Function object that passes a date input's key to the view model's onDateInputLableClicked.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import com.telrofen.welcome_sdk.ui.dynamic_forms.viewmodel.DynamicFormsViewModel

internal class DateLabelClickHandler(
    private val viewModel: DynamicFormsViewModel
) : (String) -> Unit {
    override fun invoke(key: String) = viewModel.onDateInputLableClicked(key)
}

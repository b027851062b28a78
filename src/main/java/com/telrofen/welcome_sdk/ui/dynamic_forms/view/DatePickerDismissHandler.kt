/*
 * Function object that passes a date input's key to the view model's onDatePickerDismiss.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import com.telrofen.welcome_sdk.ui.dynamic_forms.viewmodel.DynamicFormsViewModel

internal class DatePickerDismissHandler(
    private val viewModel: DynamicFormsViewModel
) : (String) -> Unit {
    override fun invoke(key: String) = viewModel.onDatePickerDismiss(key)
}

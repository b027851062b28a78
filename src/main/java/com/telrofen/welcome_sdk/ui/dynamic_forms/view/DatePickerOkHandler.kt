/*
 * Function object that forwards a date input's key and the picked value, possibly null, to
 * onDatePickerOkButtonClicked.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import com.telrofen.welcome_sdk.ui.dynamic_forms.viewmodel.DynamicFormsViewModel

internal class DatePickerOkHandler(
    private val viewModel: DynamicFormsViewModel
) : (String, Long?) -> Unit {
    override fun invoke(key: String, value: Long?) =
        viewModel.onDatePickerOkButtonClicked(key,value)
}

/*
 * Function object that forwards a phone field's key and entered text to onPhoneInputTextChanged.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import com.telrofen.welcome_sdk.ui.dynamic_forms.viewmodel.DynamicFormsViewModel

internal class PhoneInputChangeHandler(
    private val viewModel: DynamicFormsViewModel
) : (String, String) -> Unit {
    override fun invoke(key: String, value: String) = viewModel.onPhoneInputTextChanged(key,value)
}

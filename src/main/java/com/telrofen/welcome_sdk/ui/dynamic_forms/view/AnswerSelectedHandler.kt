/*
 * Function object that passes a field key and the chosen answer string to the view model's
 * onAnswerSelected.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import com.telrofen.welcome_sdk.ui.dynamic_forms.viewmodel.DynamicFormsViewModel

internal class AnswerSelectedHandler(
    private val viewModel: DynamicFormsViewModel
) : (String, String) -> Unit {
    override fun invoke(key: String, value: String) = viewModel.onAnswerSelected(key, value)
}

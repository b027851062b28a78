/*
 * Function object that forwards a yes/no field's key and the chosen Boolean to
 * onYesNoAnswerSelected.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import com.telrofen.welcome_sdk.ui.dynamic_forms.viewmodel.DynamicFormsViewModel

internal class YesNoAnswerHandler(
    private val viewModel: DynamicFormsViewModel
) : (String, Boolean) -> Unit {
    override fun invoke(key: String, value: Boolean) = viewModel.onYesNoAnswerSelected(key, value)
}

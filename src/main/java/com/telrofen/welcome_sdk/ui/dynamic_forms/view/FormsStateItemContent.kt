/*
 * Renders one row of a lazy list of form fields. It takes the state at the given index, picks the
 * composable for that state's concrete type, and wires the composable's callbacks to handler
 * objects. Each handler forwards the event, keyed by field, to the one shared view model. Every
 * row, even one whose state matches no branch, ends with a 32 dp spacer.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsCountrySelectorUiState
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsDateInputUiState
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsInputUiState
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsPhoneInputUiState
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsSelectInputUiState
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsTextInputUiState
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsYesNoUiState
import com.telrofen.welcome_sdk.ui.dynamic_forms.viewmodel.DynamicFormsViewModel

/**
 * Holds the field states and the view model that every created handler wraps; states is indexed
 * directly, so an index outside the list throws.
 */
class FormsStateItemContent(
    private val states: List<FormsInputUiState>,
    private val viewModel: DynamicFormsViewModel
) {

    /**
     * Called for each lazy item; fresh handler instances are built on every recomposition, all
     * wrapping the same view model.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) = with(scope) {
        // Dispatch goes by the runtime type of states[index], and each branch casts to the type
        // the when already matched; a state of any other type draws nothing.
        when (states[index]) {
            is FormsTextInputUiState -> with(states[index] as FormsTextInputUiState) {
                FormsTextInputView(
                    state = this,
                    onValueChanged = TextInputChangeHandler(viewModel),
                    onFocusLost = FieldFocusHandler(viewModel)
                )
            }

            is FormsPhoneInputUiState -> with(states[index] as FormsPhoneInputUiState) {
                // Phone text changes go to PhoneInputChangeHandler, while input completion goes to
                // FocusChangeHandler, which calls the same onFieldFocusChanged as the text field's
                // focus handler.
                FormsPhoneInputScreen(
                    uiState = this,
                    onEntryChanged = PhoneInputChangeHandler(viewModel),
                    onInputFinished = FocusChangeHandler(viewModel)
                )
            }

            is FormsCountrySelectorUiState -> with(states[index] as FormsCountrySelectorUiState) {
                // The selector's five callbacks cover showing and hiding the dialog, search text,
                // picking a country, and onSelected, which is wired to the clear-button handler.
                FormsCountrySelectorScreen(
                    state = this,
                    onSearchAction = ShowCountrySelectorHandler(viewModel),
                    onDismiss = HideCountrySelectorHandler(viewModel),
                    onQueryChange = CountrySearchHandler(viewModel),
                    onCountrySelected = CountryItemSelectedHandler(viewModel),
                    onSelected = CountryClearHandler(viewModel)
                )
            }

            is FormsYesNoUiState -> with(states[index] as FormsYesNoUiState) {
                FormsYesNoScreen(
                    state = this,
                    onAnswerChanged = YesNoAnswerHandler(viewModel)
                )
            }

            is FormsDateInputUiState -> with(states[index] as FormsDateInputUiState) {
                // onAnswerChange is wired to the label-click handler, onLabelChange to the
                // picker-dismiss handler, and onDateSelected passes the picked Long?, possibly
                // null, to the OK handler.
                FormsDateInputScreen(
                    state = this,
                    onAnswerChange = DateLabelClickHandler(viewModel),
                    onLabelChange = DatePickerDismissHandler(viewModel),
                    onDateSelected = DatePickerOkHandler(viewModel)
                )
            }

            is FormsSelectInputUiState -> with(states[index] as FormsSelectInputUiState) {
                FormsSelectInputScreen(
                    uiState = this,
                    onSelectionChanged = AnswerSelectedHandler(viewModel)
                )
            }

            else -> {}
        }

        // Placed after the when, so the 32 dp gap follows every item regardless of its type.
        Spacer(modifier = Modifier.height(32.dp))
    }
}

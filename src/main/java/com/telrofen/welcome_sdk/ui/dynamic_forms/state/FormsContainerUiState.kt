/*
 * Immutable UI state for one page of form questions, with loading, validity and position flags.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.state

data class FormsContainerUiState(
    val questions: List<FormsInputUiState<*>>,
    val title: String? = null,
    val isLast: Boolean = false,
    val isOptional: Boolean = false,
    val isLoading: Boolean = false,
    val isFormValid: Boolean = false
)

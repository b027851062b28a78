/*
 * A click action that first reports the captured state's id through onSelected and only then
 * clears focus.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import androidx.compose.ui.focus.FocusManager
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsCountrySelectorUiState
import kotlin.jvm.internal.Lambda

internal class FormsCountrySelectorScreenKt5_4_2_2_3_3(
    private val onSelected: (String) -> Unit,
    private val state: FormsCountrySelectorUiState,
    private val focusManager: FocusManager
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        onSelected(state.id)
        // With force set to true, focus is cleared even when a focused component would otherwise
        // hold on to it.
        focusManager.clearFocus(true)
    }
}

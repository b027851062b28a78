/*
 * Turns a two-argument confirmation callback into a one-argument handler: the incoming user input
 * is passed on together with the captured state's id, with the id as the first argument.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsCountrySelectorUiState
import kotlin.jvm.internal.Lambda

internal class FormsCountrySelectorScreenKt5_4_1(
    private val onConfirmed: (String, String) -> Unit,
    private val state: FormsCountrySelectorUiState
) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(userInput: String) {
        onConfirmed(state.id, userInput)
    }
}

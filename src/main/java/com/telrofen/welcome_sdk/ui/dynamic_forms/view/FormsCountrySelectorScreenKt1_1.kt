/*
 * Turns a one-argument selection callback into a no-argument action; state.id is read at the
 * moment of invocation and not when the action is built.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsCountrySelectorUiState
import kotlin.jvm.internal.Lambda

internal class FormsCountrySelectorScreenKt1_1(
    private val onSelected: (String) -> Unit,
    private val state: FormsCountrySelectorUiState
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        onSelected(state.id)
    }
}

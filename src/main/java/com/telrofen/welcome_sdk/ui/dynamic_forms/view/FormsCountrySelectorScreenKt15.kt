/*
 * A shared no-op handler taking a string and a CountryUiState; the single INSTANCE can be passed
 * wherever this two-argument callback is required.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsCountrySelectorUiState.CountryUiState
import kotlin.jvm.internal.Lambda

internal class FormsCountrySelectorScreenKt15 : Lambda<Unit>(2), Function2<String, CountryUiState, Unit> {

    companion object {
        @JvmField
        val INSTANCE = FormsCountrySelectorScreenKt15()
    }

    override fun invoke(p1: String, p2: CountryUiState) { }
}

/*
 * A second shared callback of a string and a CountryUiState with an empty body; callers reuse
 * INSTANCE, and both arguments are ignored.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsCountrySelectorUiState.CountryUiState
import kotlin.jvm.internal.Lambda

internal class FormsCountrySelectorScreenKt16 : Lambda<Unit>(2), Function2<String, CountryUiState, Unit> {

    companion object {
        @JvmField
        val INSTANCE = FormsCountrySelectorScreenKt16()
    }

    override fun invoke(p1: String, p2: CountryUiState) { }
}

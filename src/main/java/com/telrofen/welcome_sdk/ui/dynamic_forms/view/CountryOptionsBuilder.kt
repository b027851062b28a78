/*
 * Fills a LazyListScope with one row per entry of state.filteredOptions, giving every row a null
 * content type and CountryListItemContent as its composable body.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusManager
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsCountrySelectorUiState

internal class CountryOptionsBuilder(
    private val state: FormsCountrySelectorUiState,
    private val function: (String, FormsCountrySelectorUiState.CountryUiState) -> Unit,
    private val focusManager: FocusManager,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyScope: LazyListScope) {

        // Read once so that the count, the content-type lookup and the row content all use the
        // same list object.
        val list = state.filteredOptions

        // With a null key, rows are identified by their position in the list.
        lazyScope.items(
            list.size,
            null,
            CountryListItemHandler(NullItemKey, list),
            composableLambdaInstance(
                -632812321,
                true,
                CountryListItemContent(list, function, state, focusManager)
            ),
        )
    }
}

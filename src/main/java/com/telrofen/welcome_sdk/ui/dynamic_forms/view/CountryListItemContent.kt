/*
 * Renders one lazy-list row: looks up the entry of items at the row index and hands it to
 * OptionItem, together with a CountrySelectAction built from onSelect, state and focusManager.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusManager
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsCountrySelectorUiState

class CountryListItemContent(
    private val items: List<FormsCountrySelectorUiState.CountryUiState>,
    private val onSelect: (String, FormsCountrySelectorUiState.CountryUiState) -> Unit,
    private val state: FormsCountrySelectorUiState,
    private val focusManager: FocusManager,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) {
        var `$dirty` = p4
        // With no caller bits for p1, Y(p1) picks 4 or 2; in the same way, p3.changed(p2) picks 32
        // or 16 for the index.
        if ((p4 and 6) == 0) {
            `$dirty` = `$dirty` or (if (app.core2.Y(p1)) 4 else 2)
        }
        if ((p4 and 48) == 0) {
            `$dirty` = `$dirty` or (if (p3.changed(p2)) 32 else 16)
        }
        // Example: with p4 of 0, Y(p1) false and p2 unchanged, dirty is 2 or 16 = 18, and 18 and
        // 147 = 18, not 146, so the row still renders; the first branch needs 128 already set in
        // p4.
        if ((`$dirty` and 147) == 146 && p3.j()) {
            app.core2.O()
        } else {
            OptionItem(
                items[p2],
                CountrySelectAction(onSelect, state, focusManager),
                p3,
                0
            )
        }
    }
}

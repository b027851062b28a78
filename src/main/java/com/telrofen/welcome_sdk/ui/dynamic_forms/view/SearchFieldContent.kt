/*
 * Draws the country search field: renderSearchField passes state.searchedText, the incoming
 * content lambda, source, paddingValues(0, 16, 16, 16) and a SearchFieldRow built from scope,
 * state, onValueChange and focusManager to N2_2.c. invoke forwards its three arguments unchanged,
 * so an instance can be passed wherever a composable content lambda with that shape is expected.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.N2_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.f_2
import app.compose.layout.PaddingModifiers
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsCountrySelectorUiState

internal class SearchFieldContent(
    private val state: FormsCountrySelectorUiState,
    private val source: MutableInteractionSource,
    private val scope: RowScope,
    private val onValueChange: (String) -> Unit,
    private val focusManager: FocusManager,
) : Function3<Function2<Composer, Int, Unit>, Composer, Int, Unit> {
    fun renderSearchField(content: Function2<Composer, Int, Unit>, composer: Composer, changed: Int) {
        var dirty = changed
        // When the caller sent no bits in content's slot (2, 4, 8), composer.I(content) chooses 4
        // or 2.
        if ((dirty and 0xe) == 0) {
            dirty = dirty or (if (composer.I(content)) 4 else 2)
        }
        // Nothing changed and the composer may skip: leave the group as it is.
        if ((dirty and 0x5b) == 18 && composer.j()) {
            // With changed of 0, dirty becomes 2 or 4 and masks to 2 or 0, never 18, so this path
            // needs 16 already set in changed.
            composer.O()
            return
        }
        // The first flag word moves content's bits from 2 to 8 up to 16 to 64, its second-argument
        // slot: for example, a dirty of 4 gives (4 shl 3) and 0x70 = 32.
        N2_2.c(
            state.searchedText,
            content,
            true,
            true,
            f_2.a_2.b,
            source,
            false,
            null,
            `ComposableSingletons$FormsCountrySelectorScreenKt`.lambda_2,
            null,
            composableLambda(
                composer,
                -278315962,
                true,
                SearchFieldRow(scope, state, onValueChange, focusManager)
            ),
            null,
            null,
            null,
            null,
            PaddingModifiers.paddingValues(0.0f, 16.0f, 16.0f, 16.0f),
            `ComposableSingletons$FormsCountrySelectorScreenKt`.lambda_4,
            composer,
            ((dirty shl 3) and 0x70) or 0x6036d80,
            14155782,
            31424
        )
    }

    override fun invoke(p1: Function2<Composer, Int, Unit>, p2: Composer, p3: Int) {
        renderSearchField(p1, p2, p3)
    }
}

/*
 * Composable row content that passes the row scope and whether state.searchedText is non-empty to
 * g_2.c, along with a child lambda. The child is built from FormsCountrySelectorScreenKt5_4_2_2_3
 * with the same selection callback, state and focus manager, and its action ends in
 * onSelected(state.id) followed by clearing focus.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.focus.FocusManager
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsCountrySelectorUiState
import kotlin.jvm.internal.Lambda
import y0.g_2

internal class FormsCountrySelectorScreenKt5_4_2_2(
    private val scope: RowScope,
    private val state: FormsCountrySelectorUiState,
    private val onSelected: (String) -> Unit,
    private val focusManager: FocusManager
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // This is the usual Compose skip check: when the changed flags report no new inputs and
        // the composer is skipping, the content emitted earlier is kept and the child lambda is
        // not rebuilt.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Row content is only visible while a search text is entered
            g_2.c(
                scope, state.searchedText.isNotEmpty(), null, null, null, null,
                composableLambda(
                    composer, 501611294, true,
                    FormsCountrySelectorScreenKt5_4_2_2_3(onSelected, state, focusManager)
                ) as Function3<AnimatedVisibilityScope, Composer, Int, Unit>,
                composer, 1572864, 30
            )
        }
    }
}

/*
 * Reads isSheetMinimized from the current screen state and maps true to FieldState.Minimized and
 * false to Normal. It then passes that value with sheetState to T2_2.b.
 */
package io.bratavo.voi.home

import V0.T2_2
import androidx.compose.runtime.MutableState
import app.ui.tooltip.FieldState
import app.ui.tooltip.MinimizeAnimationState
import kotlinx.coroutines.CoroutineScope

class MinimizedStateCoroutine(
    val sheetState: MinimizeAnimationState,
    val uiState: MutableState<HomeViewModel.HomeScreenState>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val value = if (uiState.value.isSheetMinimized) FieldState.Minimized else FieldState.Normal
        T2_2.b(sheetState, value)
    }
}

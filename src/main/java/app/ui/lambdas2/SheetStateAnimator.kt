/*
 * When expanded, sets removedRef and animates the dock sheet to Minimized. Otherwise it returns
 * the sheet to HalfExpanded only if a previous expanded run set the flag, clearing the flag first.
 */
package app.ui.lambdas2

import androidx.compose.runtime.MutableState
import app.dock.SheetPosition
import app.dock.DockSheetState

class SheetStateAnimator(
    private val expanded: Boolean,
    private val controller: DockSheetState,
    private val removedRef: MutableState<Boolean>
) {
    suspend fun run() {
        when (expanded) {
            true -> { val springSpec = sheetSpringSpec; removedRef.value = true; controller.animateTo(SheetPosition.Minimized) }
            else -> { val springSpec = sheetSpringSpec; if (removedRef.value) { removedRef.value = false; controller.animateTo(SheetPosition.HalfExpanded) } }
        }
    }
}

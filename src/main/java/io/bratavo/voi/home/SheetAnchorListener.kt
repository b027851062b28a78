/*
 * Stores the sheet's anchor positions. Content writes intValue into normalAnchorState for the
 * Normal anchor or into minimizedAnchorState for the Minimized anchor, and ignores other anchors.
 * getState returns the sheet state given at construction.
 */
package io.bratavo.voi.home

import androidx.compose.runtime.MutableState
import app.ui.tooltip.FieldState
import app.ui.tooltip.MinimizeAnimationState
import app.ui.tooltip.SheetScaffoldHost

class SheetAnchorListener(
    val bottomSheetState: MinimizeAnimationState,
    val normalAnchorState: MutableState<Int>,
    val minimizedAnchorState: MutableState<Int>,
) : SheetScaffoldHost {
    override fun Content(
        anchor: FieldState,
        intValue: Int
    ) {
        val anchorKey = anchor
        if (anchorKey == FieldState.Normal) {
            normalAnchorState.value = intValue
        } else if (anchorKey == FieldState.Minimized) {
            minimizedAnchorState.value = intValue
        }
    }

    override fun getState(): MinimizeAnimationState {
        return bottomSheetState
    }
}

/*
 * Lays out the bottom sheet content. It remembers a SheetAnchorListener that writes the sheet's
 * anchor offsets into the two anchor states, then passes it to BottomSheetContent together with
 * expanded and a flag from the view model.
 */
package io.bratavo.voi.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.ui.tooltip.MinimizeAnimationState

class HomeSheetLayout(
    val viewModel: HomeViewModel2,
    val expanded: Boolean,
    val normalAnchorState: MutableState<Int>,
    val minimizedAnchorState: MutableState<Int>,
    val uiState: MutableState<HomeViewModel2.HomeScreenState>,
) : Function3<MinimizeAnimationState, Composer, Int, Unit> {
    override fun invoke(
        bottomSheetState: MinimizeAnimationState,
        composer: Composer,
        changed: Int
    ) {
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or if (composer.changed(bottomSheetState)) 4 else 2
        }
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The listener is kept until the bottom sheet state changes.
        composer.startReplaceGroup(195505048)
        // Masking dirty with 0xe gives 4 when bottomSheetState was marked changed, either by the
        // caller or by the comparison above.
        val bottomSheetChanged = (dirty and 0xe) == 4
        var sheetScaffoldHost = composer.rememberedValue()
        if (bottomSheetChanged || sheetScaffoldHost === Composer.Empty) {
            // The anchor state holders are not part of the key, so the listener keeps the holders
            // it was first built with until the sheet state changes.
            sheetScaffoldHost = SheetAnchorListener(bottomSheetState, normalAnchorState, minimizedAnchorState)
            composer.updateRememberedValue(sheetScaffoldHost)
        }
        composer.endReplaceGroup()
        // The flag comes from isParkingNearby on the current screen state; reading uiState.value
        // here also ties recomposition to that state.
        val isNearbyHidden = viewModel.isParkingNearby(uiState.value)
        BottomSheetContent(sheetScaffoldHost as SheetAnchorListener, expanded, isNearbyHidden, composer, 0)
    }
}

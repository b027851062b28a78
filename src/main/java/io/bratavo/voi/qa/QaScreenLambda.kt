/*
 * Lays out a bottom-sheet screen inside a SheetScaffold when invoked with a Composer and a changed
 * mask. The collapsed height comes from BottomSheetKt.CollapsedCardHeight and the full-screen
 * expansion from Dimens.defaultSheetOffset. Two composable lambdas fill the scaffold. The content
 * lambda draws BottomSheetOverlay with three callbacks bound to items, to sheetVisible, and to
 * resultValue with isSheetOpen. The bottomSheetContent lambda draws BannerSection from the current
 * sheetVisible and isSheetOpen values and a callback on bannerIndex. The MutableState fields are
 * shared with whoever builds this class, so callbacks that write to them change what the caller
 * sees.
 */
package io.bratavo.voi.qa

import actions.MutableStateAction
import adapters.CallbackAdapter
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaKt
import app.ui5.BottomSheetKt
import app.geo.ZoneType
import kotlin.Unit
import records.FillRecordFast
import app.ui.theme.Dimens
import app.ui.tooltip.MinimizeAnimationState
import app.ui.tooltip.SheetExpansion
import app.ui.tooltip.SheetScaffold
import app.ui.tooltip.ToggleStateAction

/**
 * onItemClick is a MinimizeAnimationState, not a click handler, and it is passed to both
 * BottomSheetOverlay and BannerSection.
 */
internal class QaScreenLambda(
    private val sectionTittle: Float,
    private val items: MutableState<Boolean>,
    private val onItemClick: MinimizeAnimationState,
    private val resultValue: Iterator<ZoneType>,
    private val sheetVisible: MutableState<Boolean>,
    private val isSheetOpen: MutableState<ZoneType?>,
    private val bannerIndex: MutableState<Int>,
) : Function2<Composer, Int, Unit> {
    public override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits of changed equal 2 and composer.j() is true, the whole body is
        // skipped and only composer.O() runs. Any other case rebuilds the scaffold.
        if (changed and 3 == 2 && composer.j()) {
            composer.O()
        } else {
            // items is read in the outer body, so the scaffold gets its current Boolean as the
            // fifth argument, while the lambdas below read their own states separately.
            val item: Boolean = items.value
            val minHeight: Float = BottomSheetKt.CollapsedCardHeight
            val onMinimize = SheetExpansion.ExpandFullScreen(Dimens.defaultSheetOffset)
            val content = ComposableLambdaKt.b(
                1794578288,
                { state: MinimizeAnimationState, startedItem: Composer, bottom: Int ->
                    if (bottom and 17 == 16 && startedItem.j()) {
                        startedItem.O()
                    } else {
                        // Each of the three callbacks has its own replace group with a fixed key,
                        // so each keeps a separate cached value across passes.
                        startedItem.startReplaceGroup(752879620)
                        var setIsSheetOpen: Any? = startedItem.G()
                        // A new MutableStateAction over items is built and given to startedItem.x
                        // only when startedItem.G() returns Composer.Empty. Otherwise the value G
                        // returned is used as is.
                        if (setIsSheetOpen == Composer.Empty) {
                            setIsSheetOpen = MutableStateAction(items, 7)
                            startedItem.x(setIsSheetOpen)
                        }
                        startedItem.S()
                        startedItem.startReplaceGroup(752887070)
                        var onScreenSelected: Any? = startedItem.G()
                        if (onScreenSelected == Composer.Empty) {
                            onScreenSelected = ToggleStateAction(sheetVisible, 2)
                            startedItem.x(onScreenSelected)
                        }
                        startedItem.S()
                        startedItem.startReplaceGroup(752882731)
                        val iteratorChanged: Boolean = startedItem.I(resultValue)
                        var hideBackground: Any? = startedItem.G()
                        // Recreated whenever the iterator instance changes
                        if (iteratorChanged || hideBackground == Composer.Empty) {
                            // FillRecordFast captures both resultValue and isSheetOpen, and it is
                            // the only one of the three callbacks tied to the iterator.
                            hideBackground = FillRecordFast(9, resultValue, isSheetOpen)
                            startedItem.x(hideBackground)
                        }
                        startedItem.S()
                        // The three cached objects are cast to () -> Unit. MutableStateAction,
                        // ToggleStateAction and FillRecordFast must each implement that function
                        // type, or the cast throws ClassCastException during composition.
                        BottomSheetKt.BottomSheetOverlay(
                            onItemClick,
                            setIsSheetOpen as () -> Unit,
                            onScreenSelected as () -> Unit,
                            hideBackground as () -> Unit,
                            startedItem,
                            438,
                        )
                    }
                },
                composer,
            )
            val bottomSheetContent = ComposableLambdaKt.b(
                -1277786383,
                { state: MinimizeAnimationState, startedItem: Composer, bottom: Int ->
                    if (bottom and 17 == 16 && startedItem.j()) {
                        startedItem.O()
                    } else {
                        // Both states are read when this lambda runs, not in the outer body, so
                        // BannerSection sees their values at that moment.
                        val visible: Boolean = sheetVisible.value
                        val hideBackground: ZoneType? = isSheetOpen.value
                        startedItem.startReplaceGroup(752900575)
                        var setIsSheetOpen: Any? = startedItem.G()
                        if (setIsSheetOpen == Composer.Empty) {
                            // The CallbackAdapter on bannerIndex follows the same
                            // create-on-Composer.Empty rule as the other callbacks and must
                            // implement (Int?, String?) -> Boolean for the cast below.
                            setIsSheetOpen =
                                CallbackAdapter(
                                    bannerIndex,
                                    3,
                                )
                            startedItem.x(setIsSheetOpen)
                        }
                        startedItem.S()
                        BottomSheetKt.BannerSection(
                            visible,
                            hideBackground,
                            onItemClick,
                            setIsSheetOpen as (Int?, String?) -> Boolean,
                            startedItem,
                            3456,
                        )
                    }
                },
                composer,
            )
            // The scaffold receives the collapsed height, sectionTittle, the full-screen
            // expansion, the Boolean read from items and the two lambdas built above, in that
            // order.
            SheetScaffold(
                minHeight,
                sectionTittle,
                onMinimize,
                null,
                item,
                content,
                bottomSheetContent,
                false,
                false,
                null,
                null,
                null,
                null,
                composer,
                1769478,
                0,
                16264,
            )
        }
    }
}

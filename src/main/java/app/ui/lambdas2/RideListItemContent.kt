/*
 * Renders one row of a lazy list of active rentals: invoke takes the rental at the given index,
 * binds each list-level callback to it as a no-argument action, and passes those to RentalContent.
 * Each action is cached in its own replace group and rebuilt only when its callbacks or the rental
 * change, and the whole body is skipped when scope and index are known unchanged.
 */
package app.ui.lambdas2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.cache
import app.rides.ui.ActiveRental
import io.bratavo.voi.ride.rides2.RentalContent

class RideListItemContent(
    val items: List<ActiveRental>,
    val onHeaderClick: () -> Unit,
    val onRideClick: (ActiveRental) -> Unit,
    val onEndRideClick: (ActiveRental) -> Unit,
    val onUnlockClick: (ActiveRental) -> Unit,
    val onReportClick: (ActiveRental) -> Unit,
    val onHelpClick: (ActiveRental) -> Unit,
    val onReceiptClick: (ActiveRental) -> Unit,
    val onRateClick: (ActiveRental) -> Unit,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        p1: LazyItemScope,
        p2: Int,
        p3: Composer,
        p4: Int
    ) {
        // Work out which arguments may have changed since the last composition.
        var dirty = p4
        // Clear 6 bits mean the scope's change state is unknown, so it is checked (4 changed, 2
        // unchanged); the 0x30 bits do the same for the index with 32 or 16, so p4 0 with only the
        // scope changed gives 20.
        if ((p4 and 6) == 0) {
            dirty = (if (p3.changed(p1)) 4 else 2) or p4
        }
        if ((p4 and 0x30) == 0) {
            dirty = dirty or (if (p3.changed(p2)) 32 else 16)
        }
        // The body runs unless dirty masked by 0x93 equals exactly 146; with dirty 20 the masked
        // value is 16, so it runs.
        if (p3.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            with(p1) {
                // Index p2 must be within items, or the list lookup throws.
                val item = items[p2]
                p3.startReplaceGroup(-1810123099)
                p3.startReplaceGroup(1881274625)
                // The key joins a change check on the callback with an identity check on the
                // rental, so either change builds a new action and otherwise the cached one is
                // reused.
                val onHeaderClick = p3.cache(p3.changed(onHeaderClick) or p3.changedInstance(item)) {
                    HeaderClickAction(onHeaderClick, item)
                }
                p3.endReplaceGroup()
                p3.startReplaceGroup(1881277288)
                val onRideClick = p3.cache(p3.changed(onRideClick) or p3.changedInstance(item)) {
                    RideClickAction(onRideClick, item)
                }
                p3.endReplaceGroup()
                p3.startReplaceGroup(1881280234)
                val onEndRideClick = p3.cache(p3.changed(onEndRideClick) or p3.changedInstance(item)) {
                    EndRideClickAction(onEndRideClick, item)
                }
                p3.endReplaceGroup()
                p3.startReplaceGroup(1881289506)
                // This action depends on two callbacks, so a change to either, or to the rental,
                // rebuilds it.
                val onUnlockClick = p3.cache(
                    p3.changedInstance(item) or p3.changed(onUnlockClick) or p3.changed(onReportClick)
                ) {
                    OnUnlockClick(item, onUnlockClick, onReportClick)
                }
                p3.endReplaceGroup()
                p3.startReplaceGroup(1881283301)
                val onReportClick = p3.cache(p3.changed(onHelpClick) or p3.changedInstance(item)) {
                    ReportClickAction(onHelpClick, item)
                }
                p3.endReplaceGroup()
                p3.startReplaceGroup(1881302296)
                val onHelpClick = p3.cache(p3.changed(onReceiptClick) or p3.changedInstance(item)) {
                    HelpClickAction(onReceiptClick, item)
                }
                p3.endReplaceGroup()
                p3.startReplaceGroup(1881286189)
                val onReceiptClick = p3.cache(p3.changed(onRateClick) or p3.changedInstance(item)) {
                    ReceiptClickAction(onRateClick, item)
                }
                p3.endReplaceGroup()
                RentalContent(
                    rental = item,
                    onClick = onHeaderClick,
                    null,
                    onRideClick = onRideClick,
                    onEndRideClick = onEndRideClick,
                    onUnlockClick = onUnlockClick,
                    onReportClick = onReportClick,
                    onHelpClick = onHelpClick,
                    onReceiptClick = onReceiptClick,
                    p3,
                    0
                )
                // Closes the outer group opened before the cached actions.
                p3.endReplaceGroup()
            }
        } else {
            // When skipped, the composer jumps past this group and keeps its previous output.
            p3.skipToGroupEnd()
        }
    }

}

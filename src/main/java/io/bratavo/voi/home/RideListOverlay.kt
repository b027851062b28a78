/*
 * Shows the list of active rentals as the map controls' content, but only when the ride sheet
 * state is WithRentals and holds at least one rental. invoke expects the Composer first and a
 * Number of flags second. The tap callback passed to ActiveRentalsList wraps rideState.
 */
package io.bratavo.voi.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import io.bratavo.voi.ride.rides2.RideSheetState
import mapscreen.ActiveRentalsKt
import app.ui.lambdas2.StateValueGetter
import app.rides.ui.ActiveRental

class RideListOverlay(
    @JvmField val rideSheetState: MutableState<RideSheetState>,
    @JvmField val rideState: MutableState<Any?>
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer;
        // When the two low flag bits equal 2 and composer.j() is true, composer.O() is called and
        // nothing is drawn.
        if (((p2 as Number).toInt() and 3) == 2 && composer.j()) {
            composer.O();
        } else {
            val sheetState: RideSheetState = rideSheetState.value;
            // Any sheet state other than WithRentals gives null rentals here.
            val withRentals: RideSheetState.WithRentals? = sheetState as? RideSheetState.WithRentals;
            var rentals: List<ActiveRental>? = withRentals?.rentals;
            // An empty list is treated like no list at all.
            if (rentals != null && rentals.isEmpty()) {
                rentals = null;
            }
            // A null or empty list emits nothing, so no replace group is opened.
            if (rentals != null) {
                composer.startReplaceGroup(753107427);
                val rideStateChanged: Boolean = composer.Y(rideState);
                var onRentalClicked: Any? = composer.G();
                // The getter is rebuilt when composer.Y(rideState) is true or the composer returns
                // Composer.a_2.b.
                if (rideStateChanged || onRentalClicked == Composer.a_2.b) {
                    onRentalClicked = StateValueGetter(rideState, 0);
                    composer.x(onRentalClicked);
                }
                composer.S();
                ActiveRentalsKt.ActiveRentalsList(rentals, onRentalClicked as Function0<*>, null, composer, 0);
            }
        }
        return Unit;
    }
}

/*
 * Handles a tap on the active ride sheet. In DalriTec mode it runs that callback. Otherwise it
 * opens the first active rental, if the state has one. Every path returns Unit.
 */
package app.ui.lambdas2;

import java.util.List;

import app.rides.ui.ActiveRental;
import collections.CollectionUtils;
import io.bratavo.voi.ride.rides2.RideSheetState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class RideFirstClickAction implements Function0 {
    public final RideSheetState.ActiveRideState state;
    public final Function0 onDalriTec;
    public final Function1 onRentalClick;

    public RideFirstClickAction(RideSheetState.ActiveRideState activeRideState, Function0 function0, Function1 function1) {
        this.state = activeRideState;
        this.onDalriTec = function0;
        this.onRentalClick = function1;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        RideSheetState.ActiveRideState state = this.state;
        // DalriTec mode is checked first and takes priority, so the rental callback never runs
        // while it is active.
        if (state.isInDalriTecMode()) {
            this.onDalriTec.invoke();
        } else {
            RideSheetState.BoundState boundState;
            // Only a BoundState carries activeRentals; any other ActiveRideState does nothing past
            // this point.
            if (state instanceof RideSheetState.BoundState) {
                boundState = (RideSheetState.BoundState) state;
            } else {
                boundState = null;
            }
            if (boundState != null) {
                List<ActiveRental> list = boundState.activeRentals;
                if (list != null) {
                    // A null result here ends the action without calling onRentalClick.
                    ActiveRental first = CollectionUtils.first(list);
                    if (first != null) {
                        String str = first.id;
                        // onRentalClick receives only the rental id string, never the ActiveRental
                        // itself.
                        if (str != null) {
                            this.onRentalClick.invoke(str);
                        }
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}

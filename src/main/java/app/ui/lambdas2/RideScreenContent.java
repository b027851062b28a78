/*
 * Defers the top-level rides screen call. invoke casts its first argument to Composer and calls
 * RidesScreenKt.RidesScreen with the stored view model, sheet state, two callbacks, modifier,
 * EventTracker and action callback, then returns Unit.
 */
package app.ui.lambdas2;

import androidx.compose.runtime.Composer;

import analytics.EventTracker;
import app.compose.util.ComposeUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RideScreenContent implements Function2 {
    /**
     * A RidesViewModel reference. invoke hands it on without reading it.
     */
    public final io.bratavo.voi.ride.rides2.RidesViewModel rideState;
    public final io.bratavo.voi.ride.rides2.RideSheetState rideData;
    public final Function0 onClick;
    public final Function1 onSelect;
    public final androidx.compose.ui.Modifier modifier;
    public final EventTracker vehicleType;
    public final Function1 onAction;

    
    public RideScreenContent(io.bratavo.voi.ride.rides2.RidesViewModel rideState, io.bratavo.voi.ride.rides2.RideSheetState rideData, Function0 onClick, Function1 onSelect, androidx.compose.ui.Modifier modifier, EventTracker vehicleType, Function1 onAction, int i) {
        this.rideState = rideState;
        this.rideData = rideData;
        this.onClick = onClick;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.vehicleType = vehicleType;
        this.onAction = onAction;
    }

        @Override
        public final Object invoke(Object composer, Object changed) {
            final Composer realComposer = (Composer) composer;
            ((Number) changed).intValue();

            // The changed value comes from the fixed constant 27649 passed through interleaveBits.
            // It does not come from the caller's changed argument or from any stored field.
            int changed3 = ComposeUtils.interleaveBits(27649);
            RidesScreenKt.RidesScreen(this.rideState, this.rideData, this.onClick, this.onSelect, this.modifier, this.vehicleType, this.onAction, realComposer, changed3);
            return Unit.INSTANCE;
        }
    }

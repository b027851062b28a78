/*
 * Stores the nine inputs of a VehicleCard call, namely trip id, vehicle, deferred action, three
 * click callbacks and three state booleans, and re-renders VehicleCard with them whenever it is
 * invoked as a two-argument Kotlin function with a Composer.
 */
package app.ride;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;
import app.ui5.DeferredAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import vehicles.Vehicle;

public final class RideCardLambda implements Function2 {

    /**
     * tripId is a boxed Long, so it can be null, and it is forwarded without unboxing in this
     * class.
     */
    public final Long tripId;
    public final Vehicle vehicle;
    public final DeferredAction deferredAction;
    /**
     * The three click callbacks are Function0, so each takes no arguments.
     */
    public final Function0 onPrimaryClick;
    public final Function0 onSecondaryClick;
    public final Function0 onTertiaryClick;
    public final boolean isSelected;
    public final boolean isEnabled;
    public final boolean isLoading;

    /**
     * Values are stored exactly as received; nothing here validates or copies them.
     */
    public RideCardLambda(
        Long tripId, Vehicle vehicle, DeferredAction deferredAction,
        Function0 onPrimaryClick, Function0 onSecondaryClick, Function0 onTertiaryClick,
        boolean isSelected, boolean isEnabled, boolean isLoading, int changed) {
        this.tripId = tripId;
        this.vehicle = vehicle;
        this.deferredAction = deferredAction;
        this.onPrimaryClick = onPrimaryClick;
        this.onSecondaryClick = onSecondaryClick;
        this.onTertiaryClick = onTertiaryClick;
        this.isSelected = isSelected;
        this.isEnabled = isEnabled;
        this.isLoading = isLoading;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The flag word is computed from the constant 1 through ComposeUtils and does not depend
        // on any stored field.
        int changed$iv = ComposeUtils.interleaveBits(1);
        boolean isEnabled = this.isEnabled;
        boolean isLoading = this.isLoading;
        // Arguments keep VehicleCard's positional order, with the Composer and flags last. The
        // Composer cast throws ClassCastException for any other non-null object.
        VehicleCardKt.VehicleCard(tripId,
            vehicle,
            deferredAction,
            onPrimaryClick,
            onSecondaryClick,
            onTertiaryClick,
            isSelected,
            isEnabled,
            isLoading,
            (Composer)composer,
            changed$iv);
        // Unit.INSTANCE fills Function2's Object return slot.
        return Unit.INSTANCE;
    }
}

/*
 * Handles a checked-state change for the SCOOTER filter row. It first reports a
 * UiFilterToggleItemClicked carrying SCOOTER and the stored isEnabled flag through onConfigure. It
 * then gives onResult the stored filter with SCOOTER added or removed.
 */
package app.ui.lambdas2;

import analytics.UiFilterToggleItemClicked;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import vehicles.VehicleType;
import vehicles.VehiclesKeeper.Filter2;

public final class ScooterToggleAction implements Function1 {
    public final Function1 onConfigure;
    public final boolean isEnabled;
    public final Function1 onResult;
    public final Filter2 options;

    
    public ScooterToggleAction(Function1 onConfigure, boolean isEnabled, Function1 onResult, Filter2 options) {
        this.onConfigure = onConfigure;
        this.isEnabled = isEnabled;
        this.onResult = onResult;
        this.options = options;
    }

        @Override
        public final Object invoke(Object obj) {
            boolean isChecked = ((Boolean) obj).booleanValue();
            VehicleType vehicleType = VehicleType.SCOOTER;
            this.onConfigure.invoke(new UiFilterToggleItemClicked(vehicleType, this.isEnabled));
            // Example: invoke(true) passes options.include(SCOOTER) to onResult, and invoke(false)
            // passes options.exclude(SCOOTER). A non-Boolean argument throws ClassCastException
            // before anything is reported.
            Filter2 filter = isChecked ? this.options.include(vehicleType) : this.options.exclude(vehicleType);
            Function1 function1 = this.onResult;
            function1.invoke(filter);
            return Unit.INSTANCE;
        }
    }

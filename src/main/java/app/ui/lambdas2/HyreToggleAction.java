/*
 * Handles a checked-state change for the HYRE filter row. It reports a UiFilterToggleItemClicked
 * carrying HYRE and the stored isEnabled flag through onConfigure. It then passes onResult a
 * Filter2 with HYRE included when the new state is true and excluded when it is false.
 */
package app.ui.lambdas2;

import analytics.UiFilterToggleItemClicked;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import vehicles.VehicleType;
import vehicles.VehiclesKeeper.Filter2;

public final class HyreToggleAction implements Function1 {
    public final Function1 onConfigure;
    /**
     * Sent in the event as given. It is not the new checked state, which comes from invoke's
     * argument.
     */
    public final boolean isEnabled;
    public final Function1 onResult;
    public final Filter2 options;

    
    public HyreToggleAction(Function1 onConfigure, boolean isEnabled, Function1 onResult, Filter2 options) {
        this.onConfigure = onConfigure;
        this.isEnabled = isEnabled;
        this.onResult = onResult;
        this.options = options;
    }

        @Override
        public final Object invoke(Object obj) {
            boolean isChecked = ((Boolean) obj).booleanValue();
            VehicleType vehicleType = VehicleType.HYRE;
            this.onConfigure.invoke(new UiFilterToggleItemClicked(vehicleType, this.isEnabled));
            Filter2 filter = isChecked ? this.options.include(vehicleType) : this.options.exclude(vehicleType);
            Function1 function1 = this.onResult;
            function1.invoke(filter);
            return Unit.INSTANCE;
        }
    }

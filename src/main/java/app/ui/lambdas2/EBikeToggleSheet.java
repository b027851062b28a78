/*
 * Serves two callbacks, chosen by mode, which each constructor fixes. In mode 0 it takes a Boolean
 * checked state, reports a UiFilterToggleItemClicked for EBIKE through onResult, then hands the
 * stored Function1 a filter with EBIKE included or excluded. In any other mode it takes a
 * SheetValue and builds a SheetState from the stored flag, the two Function0 values and that
 * value.
 */
package app.ui.lambdas2;

import analytics.UiFilterToggleItemClicked;

import androidx.compose.material3.SheetState;
import androidx.compose.material3.SheetValue;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import vehicles.VehicleType;
import vehicles.VehiclesKeeper.Filter2;

public final class EBikeToggleSheet implements Function1 {
    public final boolean isEnabled;
    /**
     * In mode 0 this is a Function1 that receives the new Filter2. In mode 1 it is a Function0
     * passed to SheetState. invoke casts it to match the mode.
     */
    public final Function onDismiss;
    /**
     * Holds a Filter2 in mode 0 and a Function0 in mode 1.
     */
    public final Object options;
    public final Function1 onResult;
    public final int mode;

    
    public EBikeToggleSheet(Function0 function0, Function0 options, Function1 onResult, boolean isEnabled) {
        this.mode = 1;
        this.isEnabled = isEnabled;
        this.onDismiss = function0;
        this.options = options;
        this.onResult = onResult;
    }

    public EBikeToggleSheet(Function1 onResult, boolean isEnabled, Function1 function, Filter2 options) {
        this.mode = 0;
        this.onResult = onResult;
        this.isEnabled = isEnabled;
        this.onDismiss = function;
        this.options = options;
    }

        @Override
        public final Object invoke(Object obj) {
            switch (this.mode) {
                case 0:
                    boolean isChecked = ((Boolean) obj).booleanValue();
                    VehicleType vehicleType = VehicleType.EBIKE;
                    this.onResult.invoke(new UiFilterToggleItemClicked(vehicleType, this.isEnabled));
                    // Example: if obj is true, the filter gains EBIKE through include; if false,
                    // it gets exclude(EBIKE). The event callback always runs before the filter
                    // callback.
                    Filter2 filter = isChecked ? ((Filter2) this.options).include(vehicleType) : ((Filter2) this.options).exclude(vehicleType);
                    Function1 function1 = (Function1) this.onDismiss;
                    function1.invoke(filter);
                    return Unit.INSTANCE;
                default:
                    SheetValue it = (SheetValue) obj;
                    // Argument order matters here: the flag, the onDismiss Function0, the options
                    // Function0, the sheet value, then onResult.
                    return new SheetState(this.isEnabled, (Function0) this.onDismiss, (Function0) this.options, it, this.onResult);
            }
        }
    }

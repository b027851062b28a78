/*
 * Holds the arguments for one vehicle-type row in the filter. When called with a Composer, it
 * passes them to VehicleFilterKt.VehicleTypeItem, adds a changed value derived from the constant 7
 * and the stored flags, and returns Unit.
 */
package app.ui.lambdas2;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import vehicles.VehicleType;

public final class BooleanContent implements Function2 {
    public final VehicleType vehicleType;
    public final boolean isEnabled;
    public final Function1 onFirstAction;
    public final Function1 onSecondAction;
    /**
     * Passed through unchanged as the last argument of VehicleTypeItem.
     */
    public final int flags;

    
    public BooleanContent(VehicleType vehicleType, boolean isEnabled, Function1 onFirstAction, Function1 onSecondAction, int i, int flags) {
        this.vehicleType = vehicleType;
        this.isEnabled = isEnabled;
        this.onFirstAction = onFirstAction;
        this.onSecondAction = onSecondAction;
        this.flags = flags;
    }

        @Override
        public final Object invoke(Object composer, Object changed) {
            final Composer realComposer = (Composer) composer;
            ((Number) changed).intValue();

            // The value passed on depends only on the constant 7. The caller's changed argument
            // plays no part in it.
            int changed2 = ComposeUtils.interleaveBits(7);
            VehicleFilterKt.VehicleTypeItem(this.vehicleType, this.isEnabled, this.onFirstAction, this.onSecondAction, realComposer, changed2, this.flags);
            return Unit.INSTANCE;
        }
    }

/*
 * Defers a call to RidesScreenKt.VehicleCountLabel. Invoking it with a Composer passes the stored
 * callback, the integer value and interleaveBits(1), then returns Unit.
 */
package app.ui.lambdas2;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class IntContent implements Function2 {
    public final int value;
    public final Function0 onClick;

    
    public IntContent(int value, int i, Function0 onClick) {
        this.value = value;
        this.onClick = onClick;
    }

        @Override
        public final Object invoke(Object composer, Object changed) {
            final Composer realComposer = (Composer) composer;
            ((Number) changed).intValue();

            // The argument order differs from the constructor: VehicleCountLabel takes the
            // callback first, then the value.
            int changed2 = ComposeUtils.interleaveBits(1);
            RidesScreenKt.VehicleCountLabel(this.onClick, this.value, realComposer, changed2);
            return Unit.INSTANCE;
        }
    }

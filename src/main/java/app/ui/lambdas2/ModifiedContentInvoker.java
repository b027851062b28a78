/*
 * Draws a single vehicle card on demand. invoke casts its first argument to Composer and calls
 * RidesScreenKt.VehicleCard with the stored modifier, Vehicle, click callback and enabled flag. It
 * always uses interleaveBits(1) as the changed value.
 */
package app.ui.lambdas2;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import vehicles.Vehicle;

public final class ModifiedContentInvoker implements Function2 {
    public final androidx.compose.ui.Modifier.a_2 modifier;
    public final Vehicle content;
    public final Function0 onClick;
    /**
     * Forwarded as the fourth VehicleCard argument. invoke never reads it itself.
     */
    public final boolean enabled;

    
    public ModifiedContentInvoker(androidx.compose.ui.Modifier.a_2 modifier, Vehicle content, Function0 onClick, boolean enabled, int i) {
        this.modifier = modifier;
        this.content = content;
        this.onClick = onClick;
        this.enabled = enabled;
    }

        @Override
        public final Object invoke(Object composer, Object changed) {
            final Composer realComposer = (Composer) composer;
            ((Number) changed).intValue();

            
            // A fixed value is used, so changing the captured fields does not change the bits
            // passed on.
            int changed2 = ComposeUtils.interleaveBits(1);
            RidesScreenKt.VehicleCard(modifier, content, this.onClick, this.enabled, realComposer, changed2);
            return Unit.INSTANCE;
        }
    }

/*
 * Captures a vehicle type, an enabled flag and a modifier, and re-renders
 * ActivityScoreScreenKt.VehicleTypeLabel with the Composer passed to invoke.
 */
package app.activityscore.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;
import vehicles.VehicleType;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ToggleComposable
implements Function2 {

    public final VehicleType state;
    public final boolean enabled;
    public final Modifier modifier;
    public final int changed;

    public ToggleComposable(final VehicleType state, final boolean enabled, final Modifier modifier, final int changed)
    {
        this.state = state;
        this.enabled = enabled;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(final Object composerObject, final Object p1) {
        // The second invoke argument is unused. Bit 0 of the stored flags is set before
        // ComposeUtils.interleaveBits, so 8 becomes 9 while 9 stays 9.
        ActivityScoreScreenKt.VehicleTypeLabel(this.state, this.enabled, this.modifier, (Composer)composerObject, ComposeUtils.interleaveBits(this.changed | 1));
        return Unit.INSTANCE;
    }
}

/*
 * Holds the arguments of one ActivityScoreScreenKt.VehicleBadge call and replays that call,
 * returning Unit, each time invoke is given a Composer.
 */
package app.activityscore.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.bratavo.voi.activityscore.ui.compose.ActivityScoreBadgeItemDecoration;

import app.compose.util.ComposeUtils;
import vehicles.VehicleType;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActivityScoreBadgeComposable
implements Function2 {

    public final Modifier.Companion modifier;
    public final ActivityScoreBadgeItemDecoration decoration;
    public final float elevation;
    public final VehicleType state;
    public final boolean enabled;
    public final int changed;

    public ActivityScoreBadgeComposable(final Modifier.Companion modifier, final ActivityScoreBadgeItemDecoration decoration, final float elevation, final VehicleType state, final boolean enabled, final int changed)
    {
        this.modifier = modifier;
        this.decoration = decoration;
        this.elevation = elevation;
        this.state = state;
        this.enabled = enabled;
        this.changed = changed;
    }

    @Override
    public final Object invoke(final Object composerObject, final Object p2) {
        // The second invoke argument is ignored, and the first must be a Composer or the cast
        // throws. Bit 0 of the stored flags is set before ComposeUtils.interleaveBits, so a stored
        // 6 is passed on as 7.
        ActivityScoreScreenKt.VehicleBadge(this.modifier, this.decoration, this.elevation, this.state, this.enabled, (Composer)composerObject, ComposeUtils.interleaveBits(this.changed | 1));
        return Unit.INSTANCE;
    }
}

/*
 * Captures a Modifier, four booleans and three callbacks, and on each invoke with a Composer
 * passes them in the same order to DestinationHomeKt.MapControls. The constructor maps its
 * arguments by position: flag becomes enabled, viewModel becomes visible, processedParamsBrand
 * becomes checked, and the three Function0 values become primary, secondary and tertiary.
 * Reordering any of them changes which control receives which value.
 */
package app.ui.lambdas2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.compose.util.ComposeUtils;
import io.bratavo.voi.home.DestinationHomeKt;

public final class ComposableFlagsLambda implements Function2 {
    public final Modifier modifier;
    public final boolean enabled;
    public final boolean visible;
    public final boolean checked;
    public final boolean loading;
    public final Function0 onPrimary;
    public final Function0 onSecondary;
    public final Function0 onTertiary;

    public ComposableFlagsLambda(final Modifier dataItem, final boolean flag, final boolean viewModel,
                                 final boolean processedParamsBrand, final boolean loading,
                                 final Function0 marketOverrideOptional, final Function0 one, final Function0 two, final int index) {
        this.modifier = dataItem;
        this.enabled = flag;
        this.visible = viewModel;
        this.checked = processedParamsBrand;
        this.loading = loading;
        this.onPrimary = marketOverrideOptional;
        this.onSecondary = one;
        this.onTertiary = two;
    }

    @Override
    public final Object invoke(final Object firstDataItem, final Object secondDataItem) {
        final Composer composer = (Composer) firstDataItem;
        ((Integer) secondDataItem).intValue();
        // changed is always interleaveBits(1), whatever values were captured.
        final int changed = ComposeUtils.interleaveBits(1);
        final Modifier modifier = this.modifier;
        final boolean enabled = this.enabled;
        final boolean visible = this.visible;
        final boolean checked = this.checked;
        final boolean loading = this.loading;
        final Function0 onPrimary = this.onPrimary;
        final Function0 onSecondary = this.onSecondary;
        final Function0 onTertiary = this.onTertiary;
        // The Composer follows the eight captured values and comes before changed, matching the
        // argument order MapControls is called with.
        DestinationHomeKt.MapControls(modifier, enabled, visible, checked, loading, onPrimary, onSecondary, onTertiary, composer, changed);
        return Unit.INSTANCE;
    }
}

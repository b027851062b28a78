/*
 * Replays ResourceImageKt.AspectImage for one stored resource id. On each invoke the stored
 * changed mask has bit 0 set and is converted; there is no defaults mask.
 */
package app.ui.tooltip;

import app.compose.util.ComposeUtils;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IconComposable implements Function2<Composer, Integer, Unit> {
    public final int $resId;
    public final int $$changed;

    public IconComposable(int resId, int changed) {
        this.$resId = resId;
        this.$$changed = changed;
    }

    @Override
    public final Unit invoke(Composer composer, Integer num) {
        // This is only a null check on the Integer argument.
        num.getClass();
        int changedFlags = ComposeUtils.interleaveBits(this.$$changed | 1);
        ResourceImageKt.AspectImage(this.$resId, composer, changedFlags);
        return Unit.INSTANCE;
    }
}

/*
 * Function object that Compose invokes with a Composer to render VehicleActionChipsKt.ActionChip
 * from values captured at construction.
 */
package app.rides.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.Color;

import app.compose.util.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableWrapperLambda implements Function2 {
    public final String title;
    public final Function0 onClick;
    public final long colorValue;
    public final Color lifecycleCallbacks;
    public final boolean enabled;
    public final int flag2;
    public final int flag3;

    /**
     * Captured values sit in final fields, so every invocation passes the same arguments.
     */
    public ComposableWrapperLambda(String str, Function0 function0, long j, Color color, boolean z, int i, int i2) {
        this.title = str;
        this.onClick = function0;
        this.colorValue = j;
        this.lifecycleCallbacks = color;
        this.enabled = z;
        this.flag2 = i;
        this.flag3 = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // OR-ing in 1 sets the lowest bit whatever flag2 holds before interleaveBits runs; for
        // example flag2 = 6 becomes 7.
        int changed = ComposeUtils.interleaveBits(this.flag2 | 1);
        boolean z = this.enabled;
        int i = this.flag3;
        // flag3 goes through unchanged as the final argument, after the composer and the
        // interleaved flags.
        VehicleActionChipsKt.ActionChip(this.title, this.onClick, this.colorValue, this.lifecycleCallbacks, z, composer, changed, i);
        return Unit.INSTANCE;
    }
}

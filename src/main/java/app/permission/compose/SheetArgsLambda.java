/*
 * Defers one of two composable calls to a Function2 that Compose invokes with a Composer and a
 * changed-flags Integer. Kind 0 renders the location permission section and any other kind renders
 * ContentLayout. content and argument are cast per branch, while both callbacks and the flags are
 * passed through.
 */
package app.permission.compose;

import app.compose.util.ComposeUtils;
import app.location2.EventBus;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class SheetArgsLambda implements Function2 {
    public final int kind;
    public final Object argument;
    public final Object content;
    public final Function1 onFirst;
    public final Function1 onSecond;
    public final int flags;

    public SheetArgsLambda(Object content, Object argument, Function1 onFirst, Function1 onSecond, int flags, int kind) {
        this.kind = kind;
        this.content = content;
        this.argument = argument;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        // Both branches unbox changed only so that a null fails, then ignore it and derive flags
        // from this.flags with its lowest bit set.
        switch (this.kind) {
            case 0:
                ((Integer) changed).intValue();
                int updatedFlags = ComposeUtils.interleaveBits(this.flags | 1);
                RuntimePermissionsScreenKt.LocationPermissionSection((EventBus.PermissionState) this.content, (Function0) this.argument, this.onFirst, this.onSecond, (Composer) composer, updatedFlags);
                return Unit.INSTANCE;
            default:
                ((Integer) changed).intValue();
                int contentFlags = ComposeUtils.interleaveBits(this.flags | 1);
                Function1 function1 = this.onFirst;
                // In this branch content must hold a Function3 and argument a Modifier, or the
                // casts throw ClassCastException.
                layout.ContentLayoutKt.ContentLayout((Function3) this.content, (Modifier) this.argument, function1, this.onSecond, (Composer) composer, contentFlags);
                return Unit.INSTANCE;
        }
    }
}

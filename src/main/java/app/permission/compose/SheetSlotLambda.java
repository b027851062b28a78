/*
 * Holds one of three deferred composable calls behind Function2, for Compose to invoke with a
 * Composer and a changed-flags Integer. kind picks the notification permission section (0), the
 * lifecycle effect (1) or the vehicle actions (any other value). The four generic slots are cast
 * to what that branch expects, and flags is passed with its lowest bit set.
 */
package app.permission.compose;

import app.compose.util.ComposeUtils;
import app.location2.EventBus;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.lifecycle.LifecycleOwner;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.rides.ui.VehicleActionChipsKt;

public final class SheetSlotLambda implements Function2 {
    public final int kind;
    /**
     * Typed as the general Function because the branches cast it to Function1 or Function0,
     * depending on kind.
     */
    public final Function onClose;
    public final int flags;
    public final Object content;
    public final Object action;
    public final Object argument;

    /**
     * The only constructor that can build kinds 0 or 2. The same slots carry different types per
     * kind, so callers must fill them to match the branch they select.
     */
    public SheetSlotLambda(int flags, int kind, Object content, Object argument, Function onClose, Function0 action) {
        this.kind = kind;
        this.content = content;
        this.action = action;
        this.onClose = onClose;
        this.argument = argument;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                ((Integer) changed).intValue();
                RuntimePermissionsScreenKt.NotificationPermissionSection((EventBus.PermissionState) this.content, (Function0) this.action, (Function1) this.onClose, (Function1) this.argument, (Composer) composer, ComposeUtils.interleaveBits(this.flags | 1));
                return Unit.INSTANCE;
            case 1:
                ((Integer) changed).intValue();
                // Here action holds a ResultLauncher rather than a function, which is why the
                // field is typed Object.
                lifecycle.LifecycleEffectsKt.LifecycleEffect((Boolean) this.content, (result.ResultLauncher) this.action, (LifecycleOwner) this.argument, (Function1) this.onClose, (Composer) composer, ComposeUtils.interleaveBits(this.flags | 1));
                return Unit.INSTANCE;
            default:
                ((Integer) changed).intValue();
                VehicleActionChipsKt.VehicleActions((String) this.content, (Function0) this.action, (Function0) this.onClose, (Modifier) this.argument, (Composer) composer, ComposeUtils.interleaveBits(this.flags | 1));
                return Unit.INSTANCE;
        }
    }

    public SheetSlotLambda(Boolean enabled, result.ResultLauncher launcher, LifecycleOwner lifecycleOwner, Function1 onClose, int flags) {
        this.kind = 1;
        this.content = enabled;
        this.action = launcher;
        this.argument = lifecycleOwner;
        this.onClose = onClose;
        this.flags = flags;
    }
}

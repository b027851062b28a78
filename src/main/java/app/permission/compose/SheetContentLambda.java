/*
 * Wraps a single call to RuntimePermissionsScreen in a Function2 so that Compose can invoke it
 * later with a Composer. The modifier, the permission state and the six callbacks captured at
 * construction are forwarded unchanged.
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

public final class SheetContentLambda implements Function2 {
    public final Modifier.a_2 modifier;
    public final EventBus.PermissionState state;
    public final Function0 onBack;
    public final Function0 onDismiss;
    public final Function1 onSelect;
    public final Function1 onValueChange;
    public final Function0 onRetry;
    public final Function1 onError;

    public SheetContentLambda(Modifier.a_2 modifier, EventBus.PermissionState permissionState, Function0 onBack, Function0 onDismiss, Function1 onSelect, Function1 onValueChange, Function0 onRetry, Function1 onError, int flags) {
        this.modifier = modifier;
        this.state = permissionState;
        this.onBack = onBack;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
        this.onValueChange = onValueChange;
        this.onRetry = onRetry;
        this.onError = onError;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        // Flags come from the constant 1 rather than any stored value, so every invocation passes
        // the same flags however the instance was built.
        int updatedFlags = ComposeUtils.interleaveBits(1);
        RuntimePermissionsScreenKt.RuntimePermissionsScreen(this.modifier, this.state, this.onBack, this.onDismiss, this.onSelect, this.onValueChange, this.onRetry, this.onError, (Composer) composer, updatedFlags);
        return Unit.INSTANCE;
    }
}

/*
 * Defers one of two composable calls. Kind 0 lays out an item list with a selection callback. Any
 * other kind shows DeviceSwitchingScreen for a DeviceSwitchConfirmationViewModel. Both receive the
 * stored action and the Composer passed to invoke.
 */
package identityverification;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;

import deviceswitch.DeviceSwitchConfirmationViewModel;
import deviceswitch.DeviceSwitchingScreenKt;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListComposable implements Function2 {
    public final int kind;
    public final Object subject;
    public final Function0 action;
    /**
     * Typed as the common Function supertype because its arity depends on kind. It must be a
     * Function1 for kind 0 and a Function0 otherwise, or invoke throws ClassCastException.
     */
    public final Function callback;

    public ListComposable(Object subject, Function0 action, Function callback, int flags, int kind) {
        this.kind = kind;
        this.subject = subject;
        this.action = action;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int interleaveBits;
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Every kind other than 0 falls through to the device-switching branch.
        switch (kind) {
            case 0:
                interleaveBits = ComposeUtils.interleaveBits(1);
                VerificationComposables.ItemList((List) this.subject, this.action, (Function1) this.callback, composer, interleaveBits);
                return Unit.a;
            default:
                interleaveBits = ComposeUtils.interleaveBits(1);
                DeviceSwitchingScreenKt.DeviceSwitchingScreen((DeviceSwitchConfirmationViewModel) this.subject, this.action, (Function0) this.callback, composer, interleaveBits);
                return Unit.a;
        }
    }
}

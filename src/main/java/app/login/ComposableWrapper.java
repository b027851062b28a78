/*
 * Two-argument function that, given a Composer, draws one of two screens with the stored
 * no-argument callback, choosing the screen by variant.
 */
package app.login;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;

import deviceswitch.DeviceSwitchingBlockedScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableWrapper implements Function2 {
    public final int variant;
    public final Function0 content;

    public ComposableWrapper(int a, int variant, Function0 content) {
        this.variant = variant;
        this.content = content;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        // The second argument must be an Integer, or the following cast throws ClassCastException;
        // its value is not used.
        int variant = this.variant;
        ((Integer) changedArg).getClass();
        Composer c = (Composer) composerArg;
        Function0 f = content;

        // Variant 0 shows RetryScreen; every other value shows DeviceSwitchingBlockedScreen.
        switch (variant) {
            case 0:
                RetryScreenKt.RetryScreen(f, c, ComposeUtils.interleaveBits(1));
                return Unit.INSTANCE;

            default:
                DeviceSwitchingBlockedScreenKt.DeviceSwitchingBlockedScreen(f, c, ComposeUtils.interleaveBits(1));
                return Unit.INSTANCE;
        }
    }
}

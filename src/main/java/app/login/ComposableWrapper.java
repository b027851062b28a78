package app.login;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;

import deviceswitch.DeviceSwitchingBlockedScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Variant 0 draws RetryScreen, and any other value draws DeviceSwitchingBlockedScreen. Both
 * receive the same content callback.
 */
public final class ComposableWrapper implements Function2 {
    public final int variant;
    public final Function0 content;

    public ComposableWrapper(int a, int b, Function0 c) {
        this.variant = b;
        this.content = c;
    }

    @Override
    public Object invoke(Object obj1, Object obj2) {
        // The second argument must be a non-null Integer, or this throws before anything is drawn.
        int variant = this.variant;
        ((Integer) obj2).getClass();
        Composer c = (Composer) obj1;
        Function0 f = content;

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

/*
 * Calls OtpVerificationScreenKt.OtpStatusText again with a stored text and enabled flag each time
 * it is invoked with a Composer. The outgoing flags come from the stored changed value with its
 * lowest bit set.
 */
package app.login.otp;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextFieldContent implements Function2 {
    public final boolean enabled;
    public final String text;
    public final int changed;

    public TextFieldContent(String text, boolean enabled, int changed) {
        this.text = text;
        this.enabled = enabled;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer)p1;
        p2 = (Integer)p2;
        ((Number)p2).intValue();
        // A stored changed of 0 is sent as interleaveBits(1).
        final int changed2 = ComposeUtils.interleaveBits(changed | 1);
        OtpVerificationScreenKt.OtpStatusText(this.text, this.enabled, composer, changed2);
        return Unit.INSTANCE;
    }
}

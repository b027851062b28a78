/*
 * Stores the OTP screen state, three input callbacks, a modifier and a focus requester, and passes
 * them to OtpVerificationScreenKt.OtpVerificationContent when invoked with a Composer. The two
 * ints are handled differently. changed is reworked through ComposeUtils.interleaveBits, while
 * defaults is passed through untouched as the last argument.
 */
package app.login.otp;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;

import app.compose.util.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FocusFieldContent implements Function2 {
    public final Function1 onValueChange;
    public final Function0 onFocus;
    public final Function0 onBlur;
    public final Modifier modifier;
    public final FocusRequester focusRequester;
    public final int changed;
    /**
     * Forwarded verbatim as OtpVerificationContent's final argument; invoke never alters it.
     */
    public final int defaults;
    public final OtpVerificationViewModel.State2 state;

    public FocusFieldContent(OtpVerificationViewModel.State2 state, Function1 onValueChange, Function0 onFocus, Function0 onBlur, final Modifier modifier, FocusRequester focusRequester, int changed, int defaults) {
        this.state = state;
        this.onValueChange = onValueChange;
        this.onFocus = onFocus;
        this.onBlur = onBlur;
        this.modifier = modifier;
        this.focusRequester = focusRequester;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        final Modifier modifier;
        final FocusRequester focusRequester;
        Composer composer = (Composer) p1;
        p2 = (Integer) p2;
        ((Number) p2).intValue();
        modifier = this.modifier;
        // A changed value of 2 becomes 3 before interleaving, because the lowest bit is set
        // whatever changed held.
        final int changed2 = ComposeUtils.interleaveBits(this.changed | 0x1);
        focusRequester = this.focusRequester;
        OtpVerificationScreenKt.OtpVerificationContent(this.state, this.onValueChange, this.onFocus, this.onBlur, modifier, focusRequester, (Composer)composer, changed2, this.defaults);
        return Unit.INSTANCE;
    }
}

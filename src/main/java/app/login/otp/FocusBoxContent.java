/*
 * Calls OtpVerificationScreenKt.OtpCodeInputField again with a stored modifier, focus requester,
 * number, height, text, click callback and nested composable content each time it is invoked with
 * a Composer. Unlike the wrappers that always pass 1, it keeps its changedFlags and derives the
 * outgoing flags from that value.
 */
package app.login.otp;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;

import app.compose.util.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FocusBoxContent implements Function2 {
    public final String text;
    public final Function1 onClick;
    /**
     * The nested composable is stored as is and handed on as OtpCodeInputField's seventh argument.
     */
    public final ComposableLambda content;
    public final int changedFlags;
    public final Modifier modifier;
    public final FocusRequester focusRequester;
    public final int number;
    public final float height;

    public FocusBoxContent(Modifier modifier, FocusRequester focusRequester, int number, float height, String text, Function1 onClick, ComposableLambda content, int changedFlags) {

        this.modifier = modifier;
        this.focusRequester = focusRequester;
        this.number = number;
        this.height = height;
        this.text = text;
        this.onClick = onClick;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        final Composer composer;

        composer = (Composer) p1;
        p2 = (Integer) p2;
        ((Number) p2).intValue();
        // With changedFlags of 4 the value passed to interleaveBits is 5. With 1 it stays 1,
        // because the lowest bit is already set.
        int changedFlagsPadded = ComposeUtils.interleaveBits(changedFlags | 1);
        OtpVerificationScreenKt.OtpCodeInputField(this.modifier, this.focusRequester, this.number, this.height, this.text, this.onClick, this.content, (Composer)composer, changedFlagsPadded);
        return Unit.INSTANCE;
    }
}

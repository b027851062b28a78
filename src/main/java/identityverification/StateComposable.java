/*
 * Defers one of three composable calls chosen by kind, using up to five stored arguments whose
 * types depend on kind. Kind 0 is a result card with four actions, kind 1 is a scroll container,
 * and other kinds are the OTP verification route. The five-argument constructor always yields kind
 * 1; the general constructor takes kind explicitly.
 */
package identityverification;

import containers.ScrollContainerKt;

import scrolling.ScrollContentState;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;

import app.login.otp.OtpVerificationScreenKt;
import app.login.otp.OtpVerificationViewModel;

import app.state3.ComposerDefaults;

import lambdas.ComposableLambda2;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StateComposable implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Declared as Object because it holds a Function0 for kind 0, a Modifier for kind 1 and a
     * Function2 for the default kind.
     */
    public final Object fourth;
    public final Function fifth;

    public StateComposable(Object first, Object second, Function third, Function fourth, Function fifth, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        final int kind = this.kind;
        Object fourth = this.fourth;
        Object third = this.third;
        Function fifth = this.fifth;
        Object second = this.second;
        Object first = this.first;
        Composer composer = (Composer) composerArg;
        Integer changed = (Integer) changedArg;
        switch (kind) {
            case 0:
                Function0 fourthAction = (Function0) fourth;
                Function0 fifthAction = (Function0) fifth;
                changed.getClass();
                VerificationPanelsKt.showResultCard((WelcomeViewState) first, (Function0) second, (Function0) third, fourthAction, fifthAction, composer, ComposeUtils.interleaveBits(1));
                return Unit.a;
            case 1:
                int changedValue = changed.intValue();
                // Kind 1 alone reads the incoming int. It composes only when composer.w returns
                // true for the low bit and the "low two bits differ from 2" test; otherwise it
                // calls composer.O().
                if (composer.w(1 & changedValue, (changedValue & 3) != 2)) {
                    ComposerDefaults composerDefaults = ComposerKt.a;
                    // Here the final int argument is the fixed literal 48 instead of a value from
                    // interleaveBits.
                    ScrollContainerKt.ScrollContainer((ScrollContentState) first, (MutableState) second, (ScrollState) third, (Modifier) fourth, (ComposableLambda2) fifth, composer, 48);
                } else {
                    composer.O();
                }
                return Unit.a;
            // Reached for kind 2 and for any other value besides 0 and 1.
            default:
                changed.getClass();
                // The stored functions are cast to Function1, Function2 and Function1 here, so
                // they must have been built with those arities.
                OtpVerificationScreenKt.OtpVerificationRoute((Modifier.a_2) first, (OtpVerificationViewModel) second, (Function1) third, (Function2) fourth, (Function1) fifth, composer, ComposeUtils.interleaveBits(1));
                return Unit.a;
        }
    }

    public StateComposable(ScrollContentState contentState, MutableState mutableState, ScrollState scrollState, Modifier modifier, ComposableLambda2 content) {
        this.kind = 1;
        this.first = contentState;
        this.second = mutableState;
        this.third = scrollState;
        this.fourth = modifier;
        this.fifth = content;
    }
}

/*
 * Routes one Composer callback to one of three composables chosen by kind, and reuses two untyped
 * slots whose types differ by branch. Kind 0 reads element as the click action and state as text
 * for ResultRows.ClickableTextRow. Kind 1 reads state as a modifier and element as the score state
 * for ActivityScoreScreenKt.ScoreDescription. Any other kind passes them as the verification state
 * and OTP element to LinkInline2FASectionKt.c.
 */
package app.payment.card;

import app.activityscore.ui.ActivityScoreScreenKt;
import app.compose.util.ComposeUtils;

import activityscore3.ActivityScoreViewModel;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.stripe.android.link.ui.verification.VerificationViewState;
import com.stripe.android.link.ui.wallet.LinkInline2FASectionKt;
import com.stripe.android.uicore.elements.OTPElement;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class OtpComposableLambda implements Function2 {
    public final int kind;
    public final Object state;
    public final Object element;
    public final int flags;

    /**
     * The argument order differs from the field order, with kind third and element last. A
     * positional mistake compiles but fails with a ClassCastException in invoke.
     */
    public OtpComposableLambda(Object state, int flags, int kind, Object element) {
        this.kind = kind;
        this.state = state;
        this.element = element;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        Integer integer = (Integer) changedArg;
        switch (kind) {
            case 0:
                {
                    integer.getClass();
                    // Kinds 0 and 1 set the lowest flags bit before interleaving, and only check
                    // that the changed value is an Integer.
                    int changed = ComposeUtils.interleaveBits(flags | 1);
                    ResultRows.ClickableTextRow((Function0) element, (String) state, composer, changed);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    integer.getClass();
                    int changed = ComposeUtils.interleaveBits(flags | 1);
                    ActivityScoreScreenKt.ScoreDescription((Modifier.a_2) state, (ActivityScoreViewModel.ActivityScoreState) element, composer, changed);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // The default branch passes flags raw and forwards the caller's changed value.
                    // It returns the callee's result, not Unit, and a null changedArg fails here
                    // when it is unboxed.
                    int intValue = integer;
                    return LinkInline2FASectionKt.c((VerificationViewState) state, (OTPElement) element, flags, composer, intValue);
                }
        }
    }
}

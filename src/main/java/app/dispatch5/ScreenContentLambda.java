/*
 * Serves as a composable content lambda, a Function2 of Composer and changed flags, that renders
 * one of three screens using the arguments captured at construction. Kind 0 renders the
 * update-required content, kind 1 renders the card info content, and any other kind renders the
 * email token validation content. The fields are stored as Object or Function and are cast on each
 * invoke. If the stored arguments do not match what the kind expects, the call fails with
 * ClassCastException.
 */
package app.dispatch5;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;
import app.login.emailtokenvalidation.EmailTokenValidationScreenKt;
import app.login.emailtokenvalidation.EmailTokenValidationViewModel;

import io.bratavo.voi.payment.ui.add.card.stripe.AddStripeCardScreenKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
    public final int kind;

    public final Object firstArg;

    public final Object secondArg;

    public final Function0 onAction;

    public final Function content;

    /**
     * The caller must pass arguments of the types the chosen kind casts them to. For kind 1 that
     * means two Strings and a Function2 as content.
     */
    public ScreenContentLambda(int ignored, int kind, Object firstArg, Object secondArg, Function content,
                               Function0 onAction) {

        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.onAction = onAction;
        this.content = content;
    }

    /**
     * Always sets kind 2. Its parameter order differs from the general constructor: onAction comes
     * before content, and secondArg comes last.
     */
    public ScreenContentLambda(EmailTokenValidationViewModel.State2 firstArg, Function0 onAction, Function0 content,
                               Function0 secondArg, int ignored) {

        this.kind = 2;
        this.firstArg = firstArg;
        this.onAction = onAction;
        this.content = content;
        this.secondArg = secondArg;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer;
        switch (this.kind) {
            case 0:
                composer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                // The flags are derived from the constant 1 rather than from changedObj, which is
                // only cast and null-checked.
                int mask = ComposeUtils.updateChangedFlags(1);
                UpdateRequiredScreenKt.UpdateRequiredContent((Modifier.a_2) this.firstArg, (UpdateRequiredViewModel.UpdateRequiredState) this.secondArg, this.onAction,
                        (Function0) this.content, composer, mask);
                return Unit.a;
            case 1:
                composer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                int changed = ComposeUtils.updateChangedFlags(1);
                AddStripeCardScreenKt.ShowInfoContent((String) this.firstArg, (String) this.secondArg, this.onAction,
                        (Function2) this.content, composer, changed);
                return Unit.a;
            default:
                composer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                int changed2 = ComposeUtils.updateChangedFlags(1);
                EmailTokenValidationScreenKt.Content((EmailTokenValidationViewModel.State2) this.firstArg,
                        this.onAction, (Function0) this.content, (Function0) this.secondArg, composer, changed2);
                return Unit.a;
        }
    }
}

/*
 * Holds the view model, action, content slot and callback for one
 * NorwegianBankIdVerificationScreen call. It makes that call with the Composer it receives when
 * invoked as a two-argument function, then returns Unit.a.
 */
package identityverification;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class BottomBarComposable implements Function2 {
    public final NorwegianBankIdVerificationViewModel viewModel;
    public final Function0 action;
    public final Function3 content;
    public final Function1 callback;

    public BottomBarComposable(NorwegianBankIdVerificationViewModel viewModel, Function0 action, Function3 content, Function1 callback, int flags) {
        this.viewModel = viewModel;
        this.action = action;
        this.content = content;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The int passed last to the screen is built from the constant 1, not from the incoming
        // Integer.
        int interleaveBits = ComposeUtils.interleaveBits(1);
        NorwegianBankIdVerificationViewModel viewModel = this.viewModel;
        Function3 content = this.content;
        Function1 callback = this.callback;
        NorwegianBankIdVerificationScreenKt.NorwegianBankIdVerificationScreen(viewModel, this.action, content, callback, composer, interleaveBits);
        return Unit.a;
    }
}

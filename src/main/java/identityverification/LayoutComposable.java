/*
 * Stores a CyrazoVerificationViewModel, an action, a Function3 content slot and a callback. When
 * invoked with a Composer it passes them unchanged to VerificationStatus and returns Unit.a.
 */
package identityverification;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class LayoutComposable implements Function2 {
    public final CyrazoVerificationViewModel viewModel;
    public final Function0 action;
    public final Function3 content;
    public final Function1 callback;

    public LayoutComposable(CyrazoVerificationViewModel viewModel, Function0 action, Function3 content, Function1 callback, int flags) {
        this.viewModel = viewModel;
        this.action = action;
        this.content = content;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        VerificationStatusKt.VerificationStatus(this.viewModel, this.action, this.content, this.callback, composer, ComposeUtils.interleaveBits(1));
        return Unit.a;
    }
}

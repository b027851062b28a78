/*
 * Captures the arguments of FreeRideScreenKt.FreeRideScreen so a Composer can run that screen
 * again through the two-argument function interface. invoke casts the composer, checks that the
 * changed value is an Integer, and calls the screen with fixed flags.
 */
package app.obvador.compose;

import app.compose.util.ComposeUtils;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.bratavo.voi.obvador.FreeRideScreenKt;
import io.bratavo.voi.obvador.FreeRideViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FreeRideContentLambda implements Function2 {
    public final Modifier.a_2 modifier;
    public final FreeRideViewModel viewModel;
    public final Function1 onRedeem;
    public final Function0 onBack;
    public final Function0 onDismiss;

    /**
     * Takes onBack before onRedeem, the same order in which FreeRideScreen receives them in
     * invoke.
     */
    public FreeRideContentLambda(Modifier.a_2 modifier, FreeRideViewModel viewModel, Function0 onBack, Function1 onRedeem, Function0 onDismiss, int i) {
        this.modifier = modifier;
        this.viewModel = viewModel;
        this.onBack = onBack;
        this.onRedeem = onRedeem;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Always passes ComposeUtils.interleaveBits(1) and not a value derived from the caller, so
        // changedArg only has to be an Integer; null throws before the screen is called.
        int i = ComposeUtils.interleaveBits(1);
        FreeRideScreenKt.FreeRideScreen(modifier, viewModel, onBack, onRedeem, onDismiss, composer, i);
        return Unit.INSTANCE;
    }
}

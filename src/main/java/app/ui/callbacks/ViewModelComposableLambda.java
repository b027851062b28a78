/*
 * Stores a view model, two Function0 actions and two further functions, and on invoke passes them
 * to one of two screen composables. Kind 0 renders the ride prerequisites task screen, and any
 * other kind renders the add-payment screen. The casts in each branch fix what the constructor
 * arguments must be: Function0 header and footer for kind 0, composable Function2 content
 * otherwise. The changed Integer is cast and dropped, and both branches use interleaveBits(1) as
 * flags.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;
import androidx.lifecycle.ViewModel;

import app.compose.util.ComposeUtils;
import googlepay.AddGooglePayScreenKt;
import googlepay.AddGooglePayViewModel;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ViewModelComposableLambda implements Function2 {
    public final int kind;
    public final ViewModel viewModel;
    public final Function0 primaryAction;
    public final Function0 secondaryAction;
    public final Function header;
    public final Function footer;

    /**
     * The body argument is kept in the header field and becomes the fourth argument of either
     * screen.
     */
    public ViewModelComposableLambda(ViewModel viewModel, Function0 primaryAction, Function0 secondaryAction, Function body, Function footer, int maxCapacity, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.header = body;
        this.footer = footer;

    }

    @Override
    public Object invoke(Object composer, Object size) {
        Composer currentComposer = (Composer) composer;
        ((Integer) size).getClass();
        int mode = kind;
        switch (mode) {
            case 0: {
                int flags = ComposeUtils.interleaveBits(1);

                // viewModel must be a RidePrerequisitesViewModel for this kind, otherwise the cast
                // throws ClassCastException during composition.
                TaskUi.TaskScreen((RidePrerequisitesViewModel) viewModel, primaryAction, secondaryAction, (Function0) header, (Function0<Unit>) footer, currentComposer, flags);
                return Unit.INSTANCE;
            }
            default: {
                int flags = ComposeUtils.interleaveBits(1);

                // Here header and footer are passed as composable content, so they must be
                // Function2 instances rather than plain actions.
                AddGooglePayScreenKt.AddGooglePayScreen((AddGooglePayViewModel) viewModel, primaryAction, secondaryAction, (Function2<? super Composer, ? super Integer, Unit>) header, (Function2) footer, currentComposer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}

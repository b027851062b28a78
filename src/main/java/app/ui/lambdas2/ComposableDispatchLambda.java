/*
 * Captures a view model, a second object and two Function0 callbacks, and draws one of two screens
 * when invoked with a Composer. The constructor used fixes kind. The AddTwintViewModel constructor
 * sets 1, which falls to the default branch and draws AddTwintScreen with content cast back to
 * Function2. The Modifier.Companion constructor sets 0 and draws MapPreferencesContent with
 * content cast to HyreSettingsViewModel.
 */
package app.ui.lambdas2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.compose.util.ComposeUtils;
import payment.twint.ui.AddTwintScreenKt;
import payment.twint.ui.AddTwintViewModel;

public final class ComposableDispatchLambda implements Function2 {
    public final int kind;

    public final Object value;
    /**
     * Holds a Function2 for kind 1 and a HyreSettingsViewModel for kind 0, so how it is read
     * depends on kind.
     */
    public final Object content;
    public final Function0 onStart;
    public final Function0 onEnd;

    public ComposableDispatchLambda(final AddTwintViewModel dataItem, final Function0 one, final Function0 two, final Function2 three, final int changed) {
        kind = 1;
        this.value = dataItem;
        this.onStart = one;
        this.onEnd = two;
        this.content = three;
    }

    /**
     * one becomes onStart and two becomes onEnd; MapPreferencesContent receives them in that order
     * after the view model.
     */
    public ComposableDispatchLambda(final Modifier.Companion dataItem, final HyreSettingsViewModel worker, final Function0 one, final Function0 two, final int changed) {
        kind = 0;
        this.value = dataItem;
        this.content = worker;
        this.onStart = one;
        this.onEnd = two;
    }

    @Override
    public final Object invoke(final Object firstDataItem, final Object secondDataItem) {
        switch (kind) {
            default: {
                final Composer composer = (Composer) firstDataItem;
                ((Integer) secondDataItem).intValue();
                // Both branches send interleaveBits(1) as the changed value.
                final int changed = ComposeUtils.interleaveBits(1);
                final AddTwintViewModel viewModel = (AddTwintViewModel) this.value;
                final Function0 onStart = this.onStart;
                final Function0 onEnd = this.onEnd;
                final Function2 content = (Function2) this.content;
                AddTwintScreenKt.AddTwintScreen(viewModel, onStart, onEnd, content, composer, changed);
                return Unit.INSTANCE;
            }
            case 0: {
                final Composer firstComposer = (Composer) firstDataItem;
                ((Integer) secondDataItem).intValue();
                final int firstTwo = ComposeUtils.interleaveBits(1);
                final Modifier.Companion modifier = (Modifier.Companion) this.value;
                final HyreSettingsViewModel viewModel = (HyreSettingsViewModel) this.content;
                final Function0 onStart = this.onStart;
                final Function0 onEnd = this.onEnd;
                MapPreferencesScreen.MapPreferencesContent(modifier, viewModel, onStart, onEnd, firstComposer, firstTwo);
                return Unit.INSTANCE;
            }
        }
    }
}

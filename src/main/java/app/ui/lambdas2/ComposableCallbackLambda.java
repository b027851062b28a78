/*
 * Captures two objects and three callbacks and, when invoked with a Composer, draws one of two
 * screens chosen by kind. Kind 0 draws DestinationHomeKt.DestinationSuggestionsBar and any other
 * value draws EmailScreenKt.EmailScreen. Both branches pass the callbacks in the same positions,
 * the first and second Function0 and then the Function1, so the constructor's argument order
 * decides which callback each screen receives. The captured objects are stored untyped and are
 * cast only inside invoke.
 */
package app.ui.lambdas2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.compose.util.ComposeUtils;
import app.geo.NavigationSuggestionsConfig;
import app.navigation2.Result2;
import app.login.emailinput.EmailInputViewModel;
import app.login.emailinput.EmailScreenKt;
import io.bratavo.voi.home.DestinationHomeKt;

public final class ComposableCallbackLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Function0 onFirstCallback;
    public final Function0 onSecondCallback;
    public final Function1 callback;

    /**
     * data becomes kind, and first and second must match the casts of the branch it selects:
     * Result2 and NavigationSuggestionsConfig for 0, Modifier.Companion and EmailInputViewModel
     * for anything else. Otherwise invoke throws ClassCastException.
     */
    public ComposableCallbackLambda(final Object dataItem, final Object view, final Function0 marketOverrideOptional,
                                    final Function0 one, final Function1 predicateTwo, final int number, final int data) {
        this.kind = data;
        this.first = dataItem;
        this.second = view;
        this.onFirstCallback = marketOverrideOptional;
        this.onSecondCallback = one;
        this.callback = predicateTwo;
    }

    @Override
    public final Object invoke(final Object firstDataItem, final Object secondDataItem) {
        switch (kind) {
            case 0:
                final Composer composer = (Composer) firstDataItem;
                ((Integer) secondDataItem).intValue();
                // Each branch passes interleaveBits(1) as the changed value.
                final int changed = ComposeUtils.interleaveBits(1);
                final Result2 state = (Result2) first;
                final NavigationSuggestionsConfig config = (NavigationSuggestionsConfig) second;
                final Function0 onLocationSelected = onFirstCallback;
                final Function0 onReinitiateSearch = onSecondCallback;
                final Function1 developerViewModel = callback;

                DestinationHomeKt.DestinationSuggestionsBar(state, config, onLocationSelected, onReinitiateSearch, developerViewModel, composer, changed);
                return Unit.INSTANCE;
            default:
                final Composer firstComposer = (Composer) firstDataItem;
                ((Integer) secondDataItem).intValue();
                final int firstAmount = ComposeUtils.interleaveBits(1);
                final Modifier.Companion modifier = (Modifier.Companion) first;
                final EmailInputViewModel viewModel = (EmailInputViewModel) second;
                final Function0 onNext = onFirstCallback;
                final Function0 onBack = onSecondCallback;
                final Function1 onChanged = callback;
                EmailScreenKt.EmailScreen(modifier, viewModel, onNext, onBack, onChanged, firstComposer, firstAmount);
                return Unit.INSTANCE;
        }
    }
}

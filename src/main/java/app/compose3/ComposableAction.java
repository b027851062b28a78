/*
 * Adapts one of two composable screens to a two-argument function. The constructor that is used
 * fixes kind and the five captured values. Each invoke call casts those values back and passes
 * them, with the composer, to PaygMethodScreen.Content for kind 0 or to
 * ProfileComposables.ProfileContent for kind 1, then returns Unit.
 */
package app.compose3;

import C2.o_2;

import analytics.EventTracker;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.bratavo.voi.profile.ProfileComposables;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableAction implements Function2 {
    /**
     * Set to 1 by the constructor that takes four Function0 values and to 0 by the one that takes
     * the view model; invoke picks its branch from it, so the captured fields must match that
     * branch's casts.
     */
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    public final Function0 onClick;
    /**
     * Typed as Function so it can hold either the Function0 of kind 1 or the Function1 callback of
     * kind 0; invoke casts it to the matching type.
     */
    public final Function thirdArg;
    public final Modifier.a_2 modifier;

    /**
     * The trailing int is not stored.
     */
    public ComposableAction(Modifier.a_2 modifier, Function0 onClick, Function0 firstArg, Function0 secondArg, Function0 thirdArg, int ignored) {
        this.kind = 1;
        this.modifier = modifier;
        this.onClick = onClick;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    public ComposableAction(Modifier.a_2 modifier, SolvaRenPaygMethodViewModel viewModel, EventTracker eventTracker, Function0 onClick, Function1 callback, int ignored) {
        this.kind = 0;
        this.modifier = modifier;
        this.firstArg = viewModel;
        this.secondArg = eventTracker;
        this.onClick = onClick;
        this.thirdArg = callback;
    }

    @Override
    public final Object invoke(Object paramComposer, Object paramINT) {
        // Any kind other than 1 falls to the default branch, which is the kind 0 path; only the
        // two constructors write kind, and they set 0 or 1.
        switch (kind) {
            default -> {
                Composer composer = (Composer) paramComposer;
                // Calling getClass on the second argument throws a NullPointerException if it is
                // null; its value is not used otherwise.
                paramINT.getClass();
                // The value from o_2.s(1) is passed as the last argument of the called composable.
                int compositeKeyHash = o_2.s(1);
                SolvaRenPaygMethodViewModel viewModel = (SolvaRenPaygMethodViewModel) firstArg;
                EventTracker eventTracker = (EventTracker) secondArg;
                Function0 onClickAction = onClick;
                Function1 callback = (Function1) thirdArg;
                PaygMethodScreen.Content(this.modifier, viewModel, eventTracker, onClickAction, callback, composer, compositeKeyHash);
                return Unit.INSTANCE;
            }
            case 1 -> {
                Composer composer = (Composer) paramComposer;
                paramINT.getClass();
                int compositeKeyHash = o_2.s(1);
                Function0 cardClickedAction = (Function0) firstArg;
                Function0 topupCardClickedAction = (Function0) secondArg;
                Function0 actionCardClickedAction = (Function0) thirdArg;
                // onClick comes before the three card actions, which follow in the order firstArg,
                // secondArg, thirdArg from the first constructor.
                ProfileComposables.ProfileContent(modifier, onClick, cardClickedAction, topupCardClickedAction, actionCardClickedAction, composer, compositeKeyHash);
                return Unit.INSTANCE;
            }
        }
    }
}

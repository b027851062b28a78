/*
 * Replays a captured subject and callback into one of two composables when Compose calls invoke.
 * Kind 0 renders a prerequisite task item, and any other kind shows the impact state. Both
 * branches pass interleaveBits(1) as flags and discard the changed Integer after casting it.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;
import app.navigation2.Result2;
import io.bratavo.voi.impact.ImpactComposables;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableCallbackLambda implements Function2 {
    public final int kind;
    public final Object subject;
    public final Function callback;
    /**
     * onAction is stored as subject, so it must be a PrerequisiteStep for kind 0 and a Result2
     * otherwise, because invoke casts it unchecked.
     */
    public ComposableCallbackLambda(Object onAction, Function callback, int maxCapacity, int kind) {
        this.kind = kind;
        this.subject = onAction;
        this.callback = callback;


    }

    @Override
    public Object invoke(Object composer, Object size) {
        Composer  currentComposer = (Composer) composer;
        ((Integer) size).getClass();
        int mode = kind;
        switch (mode) {
            case 0: {
                int flags = ComposeUtils.interleaveBits(1);
                // callback is cast to Function1 here but to Function0 in the default branch, so
                // its arity must match kind.
                TaskUi.renderTaskItem((RidePrerequisitesViewModel.PrerequisiteStep) subject, (Function1) callback, currentComposer, flags);
                return Unit.INSTANCE;
            }
            default: {
                int flags = ComposeUtils.interleaveBits(1);
                ImpactComposables.showImpactState((Result2) subject, (Function0) callback, currentComposer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}

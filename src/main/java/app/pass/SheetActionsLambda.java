/*
 * Captures a Plan layout state, scroll state, modifier and three actions, and renders them through
 * PlanComposables.PlanScreen each time the Function2 is invoked with a Composer. The fields are
 * final, so every invocation uses the same plan object and handlers.
 */
package app.pass;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;

import app.solvaren.model.PassLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SheetActionsLambda implements Function2 {
    public final Modifier modifier;
    public final ScrollState scrollState;
    public final PassLayout.PassLayoutState.Plan plan;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function0 thirdAction;
    /**
     * Flags from the creator. They always get bit 0 set in invoke before conversion, so 8, for
     * example, becomes 9.
     */
    public final int changed;

    public SheetActionsLambda(Modifier modifier, ScrollState scrollState, PassLayout.PassLayoutState.Plan plan, Function0 firstAction, Function0 secondAction, Function0 thirdAction, int changed) {
        this.modifier = modifier;
        this.scrollState = scrollState;
        this.plan = plan;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.changed = changed;
    }

    /**
     * The second argument must be a non-null Integer, but only its type and presence are checked.
     * The result is always Unit.INSTANCE.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int interleaveBits = ComposeUtils.interleaveBits(this.changed | 1);
        Function0 secondAction = this.secondAction;
        Function0 thirdAction = this.thirdAction;
        PlanComposables.PlanScreen(this.modifier, this.scrollState, this.plan, this.firstAction, secondAction, thirdAction, composer, interleaveBits);
        return Unit.INSTANCE;
    }
}

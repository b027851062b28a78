/*
 * Captures a modifier, a state and two callbacks and, when invoked with a Composer, renders
 * RideSummaryScreen.showScreen with them.
 */
package app.activityscore.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import activityscore3.ActivityScoreViewModel;
import app.compose.util.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FieldComposable
implements Function2 {

    public final Modifier.Companion modifier;
    public final ActivityScoreViewModel.ActivityScoreState state;
    public final Function0 first;
    public final Function0 second;

    /**
     * The changed argument is accepted but not kept, so nothing from it reaches the later call.
     */
    public FieldComposable(final Modifier.Companion modifier, final ActivityScoreViewModel.ActivityScoreState state, final Function0 onDismiss, final Function0 onSubmit, final int changed)
    {
        this.modifier = modifier;
        this.state = state;
        this.first = onDismiss;
        this.second = onSubmit;
    }

    @Override
    public final Object invoke(final Object composerObject, final Object p1) {
        // The flag value is always the constant 1 passed through ComposeUtils.interleaveBits, and
        // the second invoke argument is ignored.
        RideSummaryScreen.showScreen(this.modifier, this.state, this.first, this.second, (Composer)composerObject, ComposeUtils.interleaveBits(1));
        return Unit.INSTANCE;
    }
}

/*
 * Adapts ActivityScoreViewModel.popDestination to a Function0 that returns Unit.
 */
package app.activityscore.ui;

import activityscore3.ActivityScoreViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DisposeAction
implements Function0 {

    public final int kind;
    public final ActivityScoreViewModel owner;

    public DisposeAction(final ActivityScoreViewModel owner, final int kind)
    {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Kind 0 and every other value take the same path, so kind has no effect on behaviour.
        // Each invoke pops one destination from the owner.
        switch (this.kind) {
            case 0: {
                this.owner.popDestination();
                return Unit.INSTANCE;
            }
        }
        this.owner.popDestination();
        return Unit.INSTANCE;
    }
}

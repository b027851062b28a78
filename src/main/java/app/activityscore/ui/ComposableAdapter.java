/*
 * Replays one of three composable calls, chosen by kind, with the arguments captured at
 * construction. Both constructors fill the same four Object slots plus callback. invoke casts each
 * slot to the type its target call expects, so slot contents that do not match the kind end in a
 * ClassCastException. Kind 0 renders ActivityScoreScreenKt.showScreen, kind 1
 * EditPaymentsScreenKt.EditPaymentsScaffold, and any other value
 * SolvaRenCancellationLayoutScreenKt.CancellationDetails.
 */
package app.activityscore.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import activityscore2.ActivityScoreBadgeItem;
import app.compose.util.ComposeUtils;
import cancellation.CancellationInfo;
import io.bratavo.voi.activityscore.ui.compose.ActivityScoreBadgeItemDecoration;
import io.bratavo.voi.payment.ui.edit.EditPaymentsScreenKt;
import io.bratavo.voi.payment.ui.edit.EditPaymentsViewModel;
import subscription.cancel.SolvaRenCancellationLayoutScreenKt;
import trips.TripDetails;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableAdapter
implements Function2 {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Function callback;
    public final int changed;

    /**
     * General constructor. For kind 0 the modifier must be Modifier.Companion because that branch
     * casts first to it, while the other kinds only need a plain Modifier.
     */
    public ComposableAdapter(final Modifier modifier, final Object paddingHorizontal, final Object paddingVertical, final Object onClick, final Function onSwipe, final int dirty, final int kind)
    {
        this.kind = kind;
        this.first = modifier;
        this.second = paddingHorizontal;
        this.third = paddingVertical;
        this.fourth = onClick;
        this.callback = onSwipe;
        this.changed = dirty;
    }

    /**
     * Always selects kind 1. selectCallback goes into callback and secondSelectCallback into
     * fourth, which is the order in which the kind 1 branch passes them back out.
     */
    public ComposableAdapter(final EditPaymentsViewModel.ViewState.Content content, final Function0 action, final Function0 secondAction, final Function1 selectCallback, final Function1 secondSelectCallback, final int dirty)
    {
        this.kind = 1;
        this.first = content;
        this.second = action;
        this.third = secondAction;
        this.callback = selectCallback;
        this.fourth = secondSelectCallback;
        this.changed = dirty;
    }

    @Override
    public final Object invoke(final Object composerObject, final Object p2) {
        final Composer composer = (Composer) composerObject;
        switch (this.kind) {
            case 0:
                // Bit 0 of the stored flags is set before conversion, so 4 becomes 5. Every branch
                // does the same.
                ActivityScoreScreenKt.showScreen((Modifier.Companion)this.first, (ActivityScoreBadgeItem)this.second, (ActivityScoreBadgeItemDecoration)this.third, (TripDetails)this.fourth, (Function1)this.callback, composer, ComposeUtils.interleaveBits(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                EditPaymentsScreenKt.EditPaymentsScaffold((EditPaymentsViewModel.ViewState.Content)this.first, (Function0)this.second, (Function0)this.third, (Function1)this.callback, (Function1)this.fourth, composer, ComposeUtils.interleaveBits(this.changed | 1));
                return Unit.INSTANCE;
        }
        SolvaRenCancellationLayoutScreenKt.CancellationDetails((Modifier)this.first, (CancellationInfo)this.second, (Function0)this.third, (Function0)this.fourth, (Function0)this.callback, composer, ComposeUtils.interleaveBits(this.changed | 1));
        return Unit.INSTANCE;
    }
}

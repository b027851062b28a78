/*
 * Replays one of two composable calls, chosen by kind, with four captured objects plus a callback.
 * Kind 0 renders ActivityScoreComposables.ScoreDetailContent and any other value renders
 * ApiCallFunction9.ScrollableContent. Each branch casts the slots to the types its call expects,
 * so the contents must match the kind.
 */
package app.activityscore.ui;

import scrollcontent.ApiCallFunction9;

import activityscore3.ActivityScoreViewModel;
import app.compose.util.ComposeUtils;
import composelambda.ComposableLambda2;
import scrollmodel.ScrollModel;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScrollableComposeLambda
implements Function2 {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Function callback;

    /**
     * The changed argument is not stored, and both branches pass fixed flag values instead. The
     * third slot is cast to Function1 for kind 0 and to ScrollState otherwise.
     */
    public ScrollableComposeLambda(final Object model, final Object state, final Object coroutineScope, final Object modifier, final Function content, final int changed, final int kind)
    {
        this.kind = kind;
        this.first = model;
        this.second = state;
        this.third = coroutineScope;
        this.fourth = modifier;
        this.callback = content;
    }

    @Override
    public final Object invoke(final Object composerObject, final Object p2) {
        final Composer composer = (Composer) composerObject;
        switch (this.kind) {
            case 0: {
                ActivityScoreComposables.ScoreDetailContent((Modifier.Companion)this.first, (ActivityScoreViewModel.ActivityScoreState)this.second, (Function1)this.third, (Function0)this.fourth, (Function0)this.callback, composer, ComposeUtils.interleaveBits(1));
                return Unit.INSTANCE;
            }
        }
        // This branch passes the fixed value 49 through ComposeUtils.interleaveBits, while kind 0
        // uses 1.
        ApiCallFunction9.ScrollableContent((ScrollModel)this.first, (MutableState)this.second, (ScrollState)this.third, (Modifier)this.fourth, (ComposableLambda2)this.callback, composer, ComposeUtils.interleaveBits(49));
        return Unit.INSTANCE;
    }
}

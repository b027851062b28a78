/*
 * Adapts five composable calls to the Function2 shape that Compose uses for content lambdas, and
 * kind picks which one runs. Each invoke casts composerArg to Composer and calls getClass on
 * changedArg cast to Integer, which fails on null or a non-Integer, then discards it. The flags
 * come from ComposeUtils.interleaveBits with a constant chosen per branch. target and argument are
 * cast to the types the chosen branch expects.
 */
package app.dispatch4;

import android.graphics.drawable.Icon;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;

import app.compose.util.ComposeUtils;
import app.functions5.AddPaymentNudgeKt;
import app.ui.tooltip.BottomSheetTextKt;
import app.ui2.IncodeViewModel;
import app.ui3.ContentContainer;
import io.bratavo.voi.feedback.helmet.HelmetFeedbackScreens;
import lambdas.ComposableLambda2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FeedbackActionLambda implements Function2 {
    public final int kind;
    public final Object target;
    public final Object argument;

    public FeedbackActionLambda(Object target, int maxCapacity, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;

    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int mode = kind;
        // Kinds 0 and 3 and the default pass interleaveBits(1), while kinds 1 and 2 pass
        // interleaveBits(49). Any kind above 3 or below 0 reaches the nudge content.
        switch (mode) {
            case 0:
                int commentFlags = ComposeUtils.interleaveBits(1);
                Function1 onAction = (Function1) target;
                // Here argument goes first and target second, the reverse of the order the other
                // branches use.
                HelmetFeedbackScreens.CommentForm((Function0) argument, onAction, composer, commentFlags);
                return Unit.INSTANCE;
            case 1:
                int iconFlags = ComposeUtils.interleaveBits(49);
                ((IncodeViewModel) target).renderIcon((Icon) argument, composer, iconFlags);
                return Unit.INSTANCE;
            case 2:
                int containerFlags = ComposeUtils.interleaveBits(49);
                ComposableLambda2 content = (ComposableLambda2) argument;
                // In this branch target is the Modifier and argument is the nested composable
                // content passed on to the container.
                ContentContainer.render((Modifier) target, content, composer, containerFlags);
                return Unit.INSTANCE;
            case 3:
                int textFlags = ComposeUtils.interleaveBits(1);
                BottomSheetTextKt.BottomSheetText((AnnotatedString) target, (TextStyle) argument, composer, textFlags);
                return Unit.INSTANCE;
            default:
                int nudgeFlags = ComposeUtils.interleaveBits(1);
                AddPaymentNudgeKt.NudgeContent((Modifier.a_2) target, (Function0) argument, composer, nudgeFlags);
                return Unit.INSTANCE;
        }

    }
}

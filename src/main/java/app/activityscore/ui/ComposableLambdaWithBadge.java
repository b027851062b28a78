/*
 * Defers one of three composable calls behind a Function2 that can be called with a Composer and
 * an int: a score badge, a code input field or a phone input dialog. The constructor stores three
 * object slots and the changed flags. invoke picks the target by variant, casts the slots to that
 * target's parameter types and hands over flags built from changed with its low bit set.
 */
package app.activityscore.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.bratavo.voi.activityscore.ui.compose.ActivityScoreBadgeItemDecoration;

import activityscore2.ActivityScoreBadgeItem;

import app.login.linkemail.VerificationComposables;
import app.login.phoneinput.PhoneInputScreenKt;
import app.login.phoneinput.PhoneInputViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.compose.util.ComposeUtils;

public final class ComposableLambdaWithBadge implements Function2 {
    // Selects which composable this lambda calls.
    public final int variant;
    public final Object first;
    public final Object second;
    /**
     * Typed loosely; it becomes a decoration, a Function1 or a Function0 depending on variant.
     */
    public final Object third;
    public final int changed;

    public ComposableLambdaWithBadge(Object first, Object second, Object third, int changed, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // Variants other than 0 and 1 all reach the phone input dialog branch.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                // The int argument only has to be a Number; the flags come from changed, e.g. 0 |
                // 1 = 1.
                ActivityScoreScreenKt.ScoreBadge((Modifier.a_2) this.first, (ActivityScoreBadgeItem) this.second, (ActivityScoreBadgeItemDecoration) this.third, composer, ComposeUtils.interleaveBits(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                Composer codeComposer = (Composer) p1;
                ((Number) p2).intValue();
                // Here first is cast to Modifier itself, unlike the Modifier.a_2 cast in variant
                // 0, so which slot types are valid depends on the variant chosen at construction.
                VerificationComposables.CodeInputField((Modifier) this.first, (String) this.second, (Function1) this.third, codeComposer, ComposeUtils.interleaveBits(this.changed | 1));
                return Unit.INSTANCE;
            default:
                Composer dialogComposer = (Composer) p1;
                ((Number) p2).intValue();
                // A slot of the wrong type shows up only here, as a ClassCastException, not when
                // the instance is built.
                PhoneInputScreenKt.PhoneInputDialog((PhoneInputViewModel.DialogState) this.first, (Function0) this.second, (Function0) this.third, dialogComposer, ComposeUtils.interleaveBits(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}

/*
 * Holds the four strings, the enabled flag, an action and two flag words for
 * ResultRows.LabeledCard, and calls it when a Composer invokes this object. It returns Unit after
 * the call.
 */
package app.payment.card;

import app.compose.util.ComposeUtils;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FieldsComposableLambda implements Function2 {
    public final String first;
    public final boolean enabled;
    public final String second;
    public final String third;
    public final String fourth;
    public final Function0 onAction;
    public final int flags;
    public final int flags1;

    public FieldsComposableLambda(String first, boolean enabled, String second, String third, String fourth, Function0 onAction, int flags, int flags1) {
        this.first = first;
        this.enabled = enabled;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.onAction = onAction;
        this.flags = flags;
        this.flags1 = flags1;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Forces the lowest bit of the stored flags on before ComposeUtils.interleaveBits, so a
        // stored 6 becomes 7 and a stored 7 stays 7. flags1 goes through unchanged as the last
        // argument.
        int i = ComposeUtils.interleaveBits(flags | 1);
        Function0 onAction = this.onAction;
        int defaultFlags = flags1;
        // The strings go out in constructor order, with enabled in second place: first, enabled,
        // second, third, fourth.
        ResultRows.LabeledCard(first, enabled, second, third, fourth, onAction, composer, i, defaultFlags);
        return Unit.INSTANCE;
    }
}

/*
 * Stores a modifier, annotated text, two labels, a list and a callback. When invoked with a
 * Composer, it calls ImprovingScoreComponents.ImprovingScoreSection with them in constructor
 * order.
 */
package app.activityscore.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.compose.util.ComposeUtils;

public final class ComposableLambdaWithText2 implements Function2 {
    public final Modifier modifier;
    public final AnnotatedString text;
    public final String label;
    public final List items;
    public final String secondaryLabel;
    public final Function1 callback;

    /**
     * The list is stored by reference, so any later change the caller makes to it shows up on the
     * next invocation.
     */
    public ComposableLambdaWithText2(Modifier modifier, AnnotatedString text, String label, List items, String secondaryLabel, Function1 callback, int changed) {
        this.modifier = modifier;
        this.text = text;
        this.label = label;
        this.items = items;
        this.secondaryLabel = secondaryLabel;
        this.callback = callback;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        // Flags are changed with bit 0 set, e.g. 4 becomes 5, then passed through interleaveBits.
        int interleaveBits = ComposeUtils.interleaveBits(this.changed | 1);
        ImprovingScoreComponents.ImprovingScoreSection(this.modifier, this.text, this.label, this.items, this.secondaryLabel, this.callback, composer, interleaveBits);
        return Unit.INSTANCE;
    }

    /**
     * Assigned in the constructor; its place after invoke does not affect initialisation.
     */
    public final int changed;
}

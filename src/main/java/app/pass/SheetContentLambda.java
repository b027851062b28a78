/*
 * Holds the inputs of PassSectionsKt.renderSection and replays that call with a Composer on each
 * invocation. This is the section renderer without a scroll state, taking a modifier, section
 * data, two actions, a callback, a third action and changed flags.
 */
package app.pass;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;

import app.solvaren.model.PassLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SheetContentLambda implements Function2 {
    public final Modifier modifier;
    public final PassLayout.PassSectionData section;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function1 callback;
    public final Function0 thirdAction;
    /**
     * Flags from the creator. Because invoke ORs in 1, values 0 and 1 both convert identically.
     */
    public final int changed;

    public SheetContentLambda(Modifier modifier, PassLayout.PassSectionData section, Function0 firstAction, Function0 secondAction, Function1 callback, Function0 thirdAction, int changed) {
        this.modifier = modifier;
        this.section = section;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.callback = callback;
        this.thirdAction = thirdAction;
        this.changed = changed;
    }

    /**
     * A null or non-Integer second argument throws before anything renders; otherwise the argument
     * is unused. Returns Unit.INSTANCE.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int interleaveBits = ComposeUtils.interleaveBits(this.changed | 1);
        Function1 callback = this.callback;
        Function0 thirdAction = this.thirdAction;
        PassSectionsKt.renderSection(this.modifier, this.section, this.firstAction, this.secondAction, callback, thirdAction, composer, interleaveBits);
        return Unit.INSTANCE;
    }
}

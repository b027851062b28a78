/*
 * Stores the arguments for PassSectionsKt.renderVerticalSection, namely a modifier, scroll state,
 * section data, two actions, a callback and changed flags. It replays that call each time the
 * Function2 is invoked with a Composer. It mirrors ScrollableSheetContentLambda but carries one
 * action fewer.
 */
package app.pass;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;

import app.solvaren.model.PassLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScrollableSheetFooterLambda implements Function2 {
    public final Modifier modifier;
    public final ScrollState scrollState;
    public final PassLayout.PassSectionData section;
    public final Function0 firstAction;
    public final Function1 callback;
    public final Function0 secondAction;
    /**
     * Caller-provided flags. Bit 0 is forced on in invoke, so a value of 0 arrives at
     * ComposeUtils.interleaveBits as 1.
     */
    public final int changed;

    public ScrollableSheetFooterLambda(Modifier modifier, ScrollState scrollState, PassLayout.PassSectionData section, Function0 firstAction, Function1 callback, Function0 secondAction, int changed) {
        this.modifier = modifier;
        this.scrollState = scrollState;
        this.section = section;
        this.firstAction = firstAction;
        this.callback = callback;
        this.secondAction = secondAction;
        this.changed = changed;
    }

    /**
     * Only a non-null Integer is required of the second argument; its value plays no part in the
     * call. Always returns Unit.INSTANCE after rendering.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int interleaveBits = ComposeUtils.interleaveBits(this.changed | 1);
        Function1 callback = this.callback;
        Function0 secondAction = this.secondAction;
        PassSectionsKt.renderVerticalSection(this.modifier, this.scrollState, this.section, this.firstAction, callback, secondAction, composer, interleaveBits);
        return Unit.INSTANCE;
    }
}

/*
 * Packages the arguments for PassSectionsKt.renderHorizontalSection together with a changed-flags
 * value, so the section can be re-rendered later through the Function2 interface that takes a
 * Composer and an Integer. All fields are final and are forwarded in constructor order, so each
 * invocation repeats the same call.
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

public final class ScrollableSheetContentLambda implements Function2 {
    public final Modifier modifier;
    public final ScrollState scrollState;
    public final PassLayout.PassSectionData section;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function1 callback;
    public final Function0 thirdAction;
    /**
     * Flags supplied by the creator. invoke ORs in 1 before conversion, so bit 0 is always set in
     * the value ComposeUtils.interleaveBits receives.
     */
    public final int changed;

    public ScrollableSheetContentLambda(Modifier modifier, ScrollState scrollState, PassLayout.PassSectionData section, Function0 firstAction, Function0 secondAction, Function1 callback, Function0 thirdAction, int changed) {
        this.modifier = modifier;
        this.scrollState = scrollState;
        this.section = section;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.callback = callback;
        this.thirdAction = thirdAction;
        this.changed = changed;
    }

    /**
     * The Integer argument must be non-null but is otherwise ignored, because the flags come from
     * the stored changed field instead. For example, a changed value of 4 becomes 5 before
     * conversion.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int interleaveBits = ComposeUtils.interleaveBits(this.changed | 1);
        Function1 callback = this.callback;
        Function0 thirdAction = this.thirdAction;
        PassSectionsKt.renderHorizontalSection(this.modifier, this.scrollState, this.section, this.firstAction, this.secondAction, callback, thirdAction, composer, interleaveBits);
        return Unit.INSTANCE;
    }
}

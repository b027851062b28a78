/*
 * Function2 that re-runs one composable call: it forwards the captured modifier, parentScope and
 * content, the Composer it receives and both change values to w_2.a, then returns Unit.a.
 */
package app.compose.layout;

import G0.w_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeSurfaceLambda implements Function2 {

    public final Modifier modifier;
    public final androidx.compose.ui.c_2 parentScope;
    public final ComposableLambda content;
    public final int changed;
    public final int changedNext;

    public ComposeSurfaceLambda(Modifier modifier, androidx.compose.ui.c_2 parentScope, ComposableLambda content, int changed, int changedNext) {
        this.modifier = modifier;
        this.parentScope = parentScope;
        this.content = content;
        this.changed = changed;
        this.changedNext = changedNext;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;

        ((Integer) second).getClass();

        // The Integer argument is ignored after getClass, which throws on null. changed gets bit 0
        // set before going through C2.o_2.s, while changedNext is passed unchanged.
        w_2.a(modifier, parentScope, content, composer, C2.o_2.s(changed | 1), changedNext);
        return Unit.a;
    }
}

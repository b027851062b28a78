/*
 * Stores the arguments of one F_2.c call so that Compose can run it again as a Function2 of a
 * Composer and a changed argument. invoke passes state, visible, modifier and content, in that
 * order.
 */
package app.compose.layout2;

import Z0.F_2;

import androidx.compose.material3.k4_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SheetPanelLambda implements Function2 {
    public final k4_2 state;
    public final MutableState visible;
    public final Modifier modifier;
    public final j1.f_2 content;
    public final int changedBits;

    public SheetPanelLambda(k4_2 state, MutableState visible, Modifier modifier, j1.f_2 content, int changedBits) {
        this.state = state;
        this.visible = visible;
        this.modifier = modifier;
        this.content = content;
        this.changedBits = changedBits;
    }


    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // The flags passed on come only from the captured changedBits with its lowest bit set. The
        // changed argument given to invoke does not affect them.
        int flags = C2.o_2.s(this.changedBits | 1);
        j1.f_2 content = this.content;
        F_2.c(this.state, this.visible, this.modifier, content, composer, flags);
        return Unit.INSTANCE;
    }
}

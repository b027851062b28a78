/*
 * Stores the seven arguments of one F_2.b call, including a coroutine scope and an enabled flag.
 * This lets Compose repeat the call through the Function2 interface with a new Composer.
 */
package app.compose.layout2;

import Z0.F_2;

import androidx.compose.material3.f4_2;
import androidx.compose.material3.k4_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class SheetWithScopeLambda implements Function2 {
    public final f4_2 sheetState;
    public final k4_2 state;
    public final CoroutineScope scope;
    public final boolean enabled;
    public final MutableState visible;
    public final j1.f_2 modifier;
    /**
     * Raw flags from the original call. invoke sets their lowest bit and passes them through
     * C2.o_2.s before forwarding.
     */
    public final int changedBits;

    public SheetWithScopeLambda(f4_2 sheetState, k4_2 state, CoroutineScope scope, boolean enabled, MutableState visible, j1.f_2 modifier, int changedBits) {
        this.sheetState = sheetState;
        this.state = state;
        this.scope = scope;
        this.enabled = enabled;
        this.visible = visible;
        this.modifier = modifier;
        this.changedBits = changedBits;
    }


    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        int flags = C2.o_2.s(this.changedBits | 1);
        j1.f_2 modifier = this.modifier;
        // The argument order must stay sheetState, state, scope, enabled, visible, modifier to
        // match F_2.b.
        F_2.b(this.sheetState, this.state, this.scope, this.enabled, this.visible, modifier, composer, flags);
        return Unit.INSTANCE;
    }
}

/*
 * An action over one MutableState with three modes picked at construction. Mode 0 writes FALSE,
 * mode 1 returns the result of LinkOptionalInlineSignupKt.h for the state, and any other id flips
 * the stored Boolean.
 */
package app.ui.tooltip;

import androidx.compose.runtime.MutableState;

import com.stripe.android.link.ui.inline.LinkOptionalInlineSignupKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleStateAction implements Function0<Object> {
    public final int $r8$classId;
    public final MutableState $state;

    public ToggleStateAction(MutableState state, int classId) {
        this.$r8$classId = classId;
        this.$state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                this.$state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                return LinkOptionalInlineSignupKt.h(this.$state);
            default:
                MutableState state = this.$state;
                // The flip reads and then writes the state. A null value fails on unboxing, and a
                // non-Boolean value fails on the cast.
                state.setValue(Boolean.valueOf(!((Boolean) state.getValue()).booleanValue()));
                return Unit.INSTANCE;
        }
    }
}

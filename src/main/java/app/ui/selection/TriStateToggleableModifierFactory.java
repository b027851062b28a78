/*
 * Acts as a composed modifier factory for a three-state toggle. Given a Modifier, a Composer and
 * an ignored Integer, it returns a triStateToggleable modifier built from the stored state,
 * enabled, role and onClick values. It reads the current Indication from the composition and
 * supplies a remembered MutableInteractionSource only when that indication is not an
 * IndicationNodeFactory.
 */
package app.ui.selection;

import androidx.compose.foundation.Indication;
import androidx.compose.foundation.IndicationNodeFactory;
import androidx.compose.foundation.c0_2;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.selection.ToggleableKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.Role;
import androidx.compose.ui.state.ToggleableState;

import interaction.ComposeStateCache;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class TriStateToggleableModifierFactory implements Function3 {
    public final boolean enabled;
    public final Function0 onClick;
    public final Role role;

    public final ToggleableState state;

    public TriStateToggleableModifierFactory(ToggleableState toggleableState, boolean z, Role role, Function0 function0) {
        this.state = toggleableState;
        this.enabled = z;
        this.role = role;
        this.onClick = function0;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Modifier composed = (Modifier) obj;
        Composer composer = (Composer) obj2;
        ((Integer) obj3).intValue();
        // The outer group opened here is closed just before returning. Each branch opens and
        // closes its own inner group, so the start and end calls stay balanced whichever path
        // runs.
        composer.startReplaceGroup(-1808118329);
        Indication indication = (Indication) composer.consume(c0_2.a);
        // The source starts as null, and the IndicationNodeFactory branch leaves it null; only the
        // other branch assigns it.
        MutableInteractionSource mutableInteractionSource = null;
        if (indication instanceof IndicationNodeFactory) {
            composer.startReplaceGroup(1826835840);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(1826968458);
            Object rememberedValue = composer.rememberedValue();
            // When the slot already holds a value, that value is reused; when it holds Composer's
            // empty marker, ComposeStateCache.rememberInteractionSource supplies one.
            if (rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = ComposeStateCache.rememberInteractionSource(composer);
            }
            composer.endReplaceGroup();
            mutableInteractionSource = (MutableInteractionSource) rememberedValue;
        }
        Modifier.Companion a_2Var = Modifier.Companion;
        ToggleableState toggleableState = this.state;
        boolean z = this.enabled;
        Role role = this.role;
        Function0 function0 = this.onClick;
        // The result is built on Modifier.Companion rather than on the incoming Modifier, which
        // this assignment overwrites. onClick is passed through unchanged, so the caller decides
        // how the state advances.
        composed = ToggleableKt.triStateToggleable_O2vRcR0(a_2Var, toggleableState, mutableInteractionSource, indication, z, role, function0);
        composer.endReplaceGroup();
        return composed;
    }
}

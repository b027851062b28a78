/*
 * Acts as a composed modifier factory. Given a Modifier, a Composer and an ignored Integer, it
 * returns a selectable modifier built from the stored selected, enabled, role and onClick values.
 * It reads the current Indication from the composition and supplies a remembered
 * MutableInteractionSource only when that indication is not an IndicationNodeFactory.
 */
package app.ui.selection;

import androidx.compose.foundation.Indication;
import androidx.compose.foundation.IndicationNodeFactory;
import androidx.compose.foundation.c0_2;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.selection.SelectableKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.Role;

import interaction.ComposeStateCache;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class SelectableModifierFactory implements Function3 {
    public final boolean selected;
    public final boolean enabled;

    public final Role role;

    public final Function0 onClick;

    public SelectableModifierFactory(boolean z, boolean z2, Role role, Function0 function0) {
        this.selected = z;
        this.enabled = z2;
        this.role = role;
        this.onClick = function0;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        MutableInteractionSource mutableInteractionSource;
        Modifier composed = (Modifier) obj;
        Composer composer = (Composer) obj2;
        ((Integer) obj3).intValue();
        // The outer group opened here is closed just before returning. Each branch below opens and
        // closes its own inner group, keeping starts and ends balanced on both paths.
        composer.startReplaceGroup(-2124609672);
        Indication indication = (Indication) composer.consume(c0_2.a);
        // An IndicationNodeFactory indication gets a null interaction source; any other indication
        // gets one taken from the remembered slot.
        if (indication instanceof IndicationNodeFactory) {
            composer.startReplaceGroup(686451247);
            composer.endReplaceGroup();
            mutableInteractionSource = null;
        } else {
            composer.startReplaceGroup(686583865);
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
        boolean z = this.selected;
        boolean z2 = this.enabled;
        Role role = this.role;
        Function0 function0 = this.onClick;
        // The result is built on Modifier.Companion, not on the incoming Modifier, which this
        // assignment overwrites.
        composed = SelectableKt.selectable_O2vRcR0(a_2Var, z, mutableInteractionSource, indication, z2, role, function0);
        composer.endReplaceGroup();
        return composed;
    }
}

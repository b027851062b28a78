/*
 * Captures the arguments of one LabeledElementField call, including its changed and default masks,
 * and replays that call when invoked with a Composer.
 */
package io.bratavo.voi.payment.ui.add.card.jalrivia;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;

import com.jalrivia.elements.view.TextElement;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class JalriViaInputLambda implements Function2 {
    public final String label;
    public final TextElement element;
    public final Modifier modifier;
    public final boolean enabled;
    public final boolean required;
    public final String hint;
    public final Integer iconRes;
    /**
     * Changed mask from the captured call; invoke ORs 1 into it before updateChangedFlags.
     */
    public final int $$changed;
    /**
     * Default mask, passed to LabeledElementField exactly as stored.
     */
    public final int $default;

    public JalriViaInputLambda(String label, TextElement element, Modifier modifier, boolean enabled, boolean required, String hint, Integer iconRes, int changed, int defaults) {
        this.label = label;
        this.element = element;
        this.modifier = modifier;
        this.enabled = enabled;
        this.required = required;
        this.hint = hint;
        this.iconRes = iconRes;
        this.$$changed = changed;
        this.$default = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Example: a stored mask of 6 becomes 6 | 1 = 7 before updateChangedFlags; a mask that is
        // already odd is unchanged by the OR.
        int changedFlags = ComposeUtils.updateChangedFlags(this.$$changed | 1);
        Integer iconRes = this.iconRes;
        int defaultFlags = this.$default;
        JalriViaComposablesKt.LabeledElementField(this.label, this.element, this.modifier, this.enabled, this.required, this.hint, iconRes, composer, changedFlags, defaultFlags);
        // Unit.INSTANCE is returned as the Kotlin Unit result.
        return Unit.INSTANCE;
    }
}

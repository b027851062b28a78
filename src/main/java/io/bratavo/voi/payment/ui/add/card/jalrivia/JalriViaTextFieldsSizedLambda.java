/*
 * Captures a CardFields call (card number, expiry and CVC elements, brand state, flags and a
 * modifier) together with its changed and default masks. It runs that call again whenever invoke
 * receives a Composer. Unlike JalriViaTextFieldsLambda, it accepts any Modifier and no
 * placeholder, and it derives the changed flags from the stored mask instead of a constant.
 */
package io.bratavo.voi.payment.ui.add.card.jalrivia;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;
import app.payment2.CardBrand2;

import com.jalrivia.elements.view.TextElement;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class JalriViaTextFieldsSizedLambda implements Function2 {
    public final TextElement cardNumberElement;
    public final TextElement expiryElement;
    public final TextElement cvcElement;
    public final CardBrand2 elementState;
    public final boolean enabled;
    public final boolean focused;
    public final boolean readOnly;
    public final Modifier modifier;
    public final boolean hasError;
    public final boolean showLabel;
    public final boolean clearOnFocus;
    /**
     * Changed mask of the captured call; invoke ORs 1 into it before updateChangedFlags.
     */
    public final int $$changed;
    /**
     * Default mask of the captured call, forwarded to CardFields.
     */
    public final int $default;

    public JalriViaTextFieldsSizedLambda(TextElement cardNumberElement, TextElement expiryElement, TextElement cvcElement, CardBrand2 elementState, boolean enabled, boolean focused, boolean readOnly, Modifier modifier, boolean hasError, boolean showLabel, boolean clearOnFocus, int changed, int defaults) {
        this.cardNumberElement = cardNumberElement;
        this.expiryElement = expiryElement;
        this.cvcElement = cvcElement;
        this.elementState = elementState;
        this.enabled = enabled;
        this.focused = focused;
        this.readOnly = readOnly;
        this.modifier = modifier;
        this.hasError = hasError;
        this.showLabel = showLabel;
        this.clearOnFocus = clearOnFocus;
        this.$$changed = changed;
        this.$default = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // The second argument is cast to Integer and null-checked through getClass, then
        // discarded.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Example: a stored mask of 0 gives 0 | 1 = 1, the same input JalriViaTextFieldsLambda
        // uses on every call.
        int changedFlags = ComposeUtils.updateChangedFlags(this.$$changed | 1);
        // The default mask is passed on as stored.
        int defaultFlags = this.$default;
        boolean showLabel = this.showLabel;
        boolean clearOnFocus = this.clearOnFocus;
        CardFormKt.CardFields(this.cardNumberElement, this.expiryElement, this.cvcElement, this.elementState, this.enabled, this.focused, this.readOnly, this.modifier, this.hasError, showLabel, clearOnFocus, composer, changedFlags, defaultFlags);
        return Unit.INSTANCE;
    }
}

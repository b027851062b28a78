/*
 * Stores the arguments for CardFieldsWithLogo (three card text elements, brand state, display
 * flags, a modifier and a placeholder) and reissues that call on each invoke. Unlike
 * JalriViaTextFieldsSizedLambda, it keeps no changed or default mask. As a result, invoke derives
 * the flags from the constant 1 every time and passes no default mask.
 */
package io.bratavo.voi.payment.ui.add.card.jalrivia;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;
import app.payment2.CardBrand2;

import com.jalrivia.elements.view.TextElement;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class JalriViaTextFieldsLambda implements Function2 {
    public final TextElement cardNumberElement;
    public final TextElement expiryElement;
    public final TextElement cvcElement;
    public final CardBrand2 elementState;
    public final boolean enabled;
    public final boolean focused;
    public final boolean readOnly;
    /**
     * Typed as Modifier.Companion, so only the empty companion modifier can be stored here.
     */
    public final Modifier.Companion modifier;
    public final boolean hasError;
    public final boolean showLabel;
    public final boolean clearOnFocus;
    public final String placeholder;

    public JalriViaTextFieldsLambda(TextElement cardNumberElement, TextElement expiryElement, TextElement cvcElement, CardBrand2 elementState, boolean enabled, boolean focused, boolean readOnly, Modifier.Companion modifier, boolean hasError, boolean showLabel, boolean clearOnFocus, String placeholder, int changed) {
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
        this.placeholder = placeholder;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // The incoming changed integer is only cast and null-checked via getClass; its value never
        // reaches CardFieldsWithLogo.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int changedFlags = ComposeUtils.updateChangedFlags(1);
        boolean clearOnFocus = this.clearOnFocus;
        String placeholder = this.placeholder;
        // Arguments go in the order the constructor took them, with the composer and the computed
        // flags appended.
        CardFormKt.CardFieldsWithLogo(this.cardNumberElement, this.expiryElement, this.cvcElement, this.elementState, this.enabled, this.focused, this.readOnly, this.modifier, this.hasError, this.showLabel, clearOnFocus, placeholder, composer, changedFlags);
        return Unit.INSTANCE;
    }
}

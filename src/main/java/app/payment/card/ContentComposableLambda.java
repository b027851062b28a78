/*
 * Stores the arguments of CardFieldsKt.CardNumberField and replays them each time a Composer calls
 * invoke, so the card-number field can be recomposed from this one object. The label, brand state,
 * enabled flag, value, content and modifier are passed in the order in which the constructor took
 * them.
 */
package app.payment.card;

import app.compose.util.ComposeUtils;
import app.payment2.CardBrand2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentComposableLambda implements Function2 {
    public final String label;
    public final CardBrand2 state;
    public final boolean enabled;
    public final String value;
    public final Function2 content;
    public final Modifier modifier;

    public ContentComposableLambda(String label, CardBrand2 state, boolean enabled, String value, Function2 content, Modifier modifier, int i) {
        this.label = label;
        this.state = state;
        this.enabled = enabled;
        this.value = value;
        this.content = content;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The flags passed on are always ComposeUtils.interleaveBits(1). The changed argument is
        // only checked to be an Integer, so null or another type throws before the field is drawn.
        int i = ComposeUtils.interleaveBits(1);
        Function2 content = this.content;
        Modifier modifier = this.modifier;
        CardFieldsKt.CardNumberField(label, state, enabled, value, content, modifier, composer, i);
        return Unit.INSTANCE;
    }
}

/*
 * Captures a Modifier, a PriceSectionItem, an amount and a flag word, and renders
 * PricingSection.ShowPricingItem with them each time it is invoked with a Composer.
 */
package app.ride;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;

import io.bratavo.voi.ride.SectionItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RideIconLambda implements Function2 {

    public final Modifier modifier;
    public final SectionItem.PriceSectionItem priceSectionItem;
    /**
     * amount is a primitive long, so it cannot be null and is always forwarded as a number.
     */
    public final long amount;
    public final int flags;

    public RideIconLambda(Modifier modifier, SectionItem.PriceSectionItem priceSectionItem, long amount, int flags) {
        this.modifier = modifier;
        this.priceSectionItem = priceSectionItem;
        this.amount = amount;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The lowest bit of the stored flags is forced on before ComposeUtils transforms them; for
        // example, flags 4 becomes 5, while flags 5 stays 5.
        int changed$iv = ComposeUtils.interleaveBits(flags | 1);
        SectionItem.PriceSectionItem priceSectionItem = this.priceSectionItem;
        long amount = this.amount;
        // The Composer cast throws ClassCastException if invoke receives any other non-null
        // object.
        PricingSection.ShowPricingItem(modifier, priceSectionItem, amount, (Composer)composer, changed$iv);
        return Unit.INSTANCE;
    }
}

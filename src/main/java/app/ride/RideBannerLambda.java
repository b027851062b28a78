/*
 * Captures a SectionItem, an item content function, an amount and a flag word, and renders
 * PricingPaymentItem with them each time it is invoked with a Composer.
 */
package app.ride;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;

import io.bratavo.voi.ride.SectionItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RideBannerLambda implements Function2 {

    public final SectionItem ride;
    public final Function2 itemContent;
    public final long amount;
    public final int flags;

    public RideBannerLambda(
        SectionItem ride, Function2 itemContent, long amount, int flags) {
        this.ride = ride;
        this.itemContent = itemContent;
        this.amount = amount;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // OR-ing with 1 always sets the lowest bit of the stored flags before ComposeUtils
        // transforms them; for example, flags 6 becomes 7, while flags 7 stays 7.
        int changed$iv = ComposeUtils.interleaveBits(flags | 1);
        // The Composer cast throws ClassCastException if invoke receives any other non-null
        // object.
        PricingPaymentSectionKt.PricingPaymentItem(ride, itemContent, amount, (Composer)composer, changed$iv);
        return Unit.INSTANCE;
    }
}

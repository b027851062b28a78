/*
 * Captures the inputs of a PricingPaymentSection call and renders it each time it is invoked with
 * a Composer. The stored flags get their lowest bit set before conversion, and defaults is passed
 * through untouched.
 */
package app.ride;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ride.PricingPaymentLayoutSection;

public final class RideStatusLambda implements Function2 {

    /**
     * The field's type is Modifier.Companion, so it can only hold the Modifier companion object or
     * null, not a chained modifier.
     */
    public final Modifier.Companion modifier;
    public final long amount;
    public final PricingPaymentLayoutSection section;
    public final Function0 onDetailsClick;
    /**
     * content is a two-argument function, the same shape as this class, and can therefore be
     * another content function.
     */
    public final Function2 content;
    public final int flags;
    public final int defaults;

    public RideStatusLambda(
        Modifier.Companion modifier, long amount, PricingPaymentLayoutSection section,
        Function0 onDetailsClick, Function2 content, int flags, int defaults) {
        this.modifier = modifier;
        this.amount = amount;
        this.section = section;
        this.onDetailsClick = onDetailsClick;
        this.content = content;
        this.flags = flags;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // OR-ing with 1 always sets the lowest bit; for example, flags 2 becomes 3 before
        // ComposeUtils transforms it.
        int changed$iv = ComposeUtils.interleaveBits(flags | 1);
        Function2 content = this.content;
        int defaults = this.defaults;
        // defaults is forwarded unchanged after the computed flags as the last argument, and the
        // Composer cast throws ClassCastException for any other non-null object.
        PricingPaymentSectionKt.PricingPaymentSection(modifier, amount, this.section, onDetailsClick, content, (Composer)composer, changed$iv, defaults);
        return Unit.INSTANCE;
    }
}

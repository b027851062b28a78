/*
 * Replays one of two calls, chosen by kind, with the first object, the enabled flag and the second
 * object captured at construction.
 */
package app.activityscore.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.stripe.android.paymentsheet.addresselement.AutocompleteAppearanceContext;

import app.compose.util.ComposeUtils;
import vehicles.VehicleType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PaymentElementComposable
implements Function2 {

    public final int kind;
    public final Object first;
    public final boolean enabled;
    public final Object second;
    public final int changed;

    public PaymentElementComposable(final Object first, final boolean enabled, final Object second, final int dirty, final int kind)
    {
        this.kind = kind;
        this.first = first;
        this.enabled = enabled;
        this.second = second;
        this.changed = dirty;
    }

    @Override
    public final Object invoke(final Object composerObject, final Object p2) {
        switch (this.kind) {
            case 0:
                final VehicleType state = (VehicleType)this.first;
                final boolean enabled = this.enabled;
                final Modifier modifier = (Modifier)this.second;
                // Kind 0 casts first to VehicleType and second to Modifier, and sets bit 0 of the
                // stored flags before conversion.
                ActivityScoreScreenKt.VehicleTypeLabel(state, enabled, modifier, (Composer)composerObject, ComposeUtils.interleaveBits(this.changed | 1));
                return Unit.INSTANCE;
        }
        // Any other kind unboxes the second invoke argument as an Integer, so a null there throws.
        // The stored flags are passed unchanged next to it, and the result of PaymentElement.d is
        // returned as is.
        int changed3 = (Integer)p2;
        return AutocompleteAppearanceContext.PaymentElement.d((AutocompleteAppearanceContext.PaymentElement)this.first, this.enabled, (Function0)this.second, this.changed, (Composer)composerObject, changed3);
    }
}

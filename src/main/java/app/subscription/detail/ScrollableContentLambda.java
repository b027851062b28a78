/*
 * Two-argument function that, when called with a Composer and an Integer, redraws
 * PurchaseSummarySection with the captured modifier, scroll state, layout model, payment details
 * and three callbacks, then returns Unit.
 */
package app.subscription.detail;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;

import app.solvaren.model.SolvaRenDetailLayoutModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import payment.PaymentMethodDetails;

public final class ScrollableContentLambda implements Function2 {
    public final Modifier.a_2 modifier;
    public final ScrollState scrollState;
    public final SolvaRenDetailLayoutModel layout;
    public final PaymentMethodDetails section;
    public final Function0 onBack;
    public final Function0 onConfirm;
    public final Function0 onDismiss;
    public final int flags;

    public ScrollableContentLambda(Modifier.a_2 m, ScrollState s, SolvaRenDetailLayoutModel l, PaymentMethodDetails p, Function0 bc, Function0 cf, Function0 ds, int i) {
        this.modifier = m;
        this.scrollState = s;
        this.layout = l;
        this.section = p;
        this.onBack = bc;
        this.onConfirm = cf;
        this.onDismiss = ds;
        this.flags = i;
    }

    @Override
    public Object invoke(Object obj1, Object obj2) {
        ((Integer) obj2).getClass();
        // This runs only when the second argument is an Integer; bit 0 of flags is forced on, so 0
        // becomes 1 before conversion.
        int fl = ComposeUtils.interleaveBits(this.flags | 1);
        Function0 oc = this.onConfirm;
        Function0 ds = this.onDismiss;
        // Order must match PurchaseSummarySection: modifier, scroll state, layout, section,
        // onBack, onConfirm, onDismiss, the Composer, then the converted flags.
        SolvaRenDetailLayoutScreenKt.PurchaseSummarySection(
                modifier, scrollState, layout, section, onBack, oc, ds, (Composer) obj1, fl
        );
        return Unit.INSTANCE;
    }
}

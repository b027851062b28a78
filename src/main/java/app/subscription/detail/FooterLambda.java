/*
 * Two-argument function that, when called with a Composer and an Integer, reruns
 * CollectPaymentEvents with the view model and the eight function values captured at construction,
 * then returns Unit.
 */
package app.subscription.detail;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FooterLambda implements Function2 {
    public final SolvaRenDetailLayoutViewModel uiState;
    public final Function0 onPrimary;
    public final Function2 content;
    public final Function1 onSelect;
    public final Function0 onBack;
    public final Function0 onCancel;
    public final Function1 onChange;
    public final Function0 onRetry;
    public final Function0 onDismiss;
    public final int flags;

    public FooterLambda(SolvaRenDetailLayoutViewModel v, Function0 cf, Function2 ctx, Function1 sel, Function0 bk, Function0 c, Function1 ch, Function0 rt, Function0 dm, int i) {
        this.uiState = v;
        this.onPrimary = cf;
        this.content = ctx;
        this.onSelect = sel;
        this.onBack = bk;
        this.onCancel = c;
        this.onChange = ch;
        this.onRetry = rt;
        this.onDismiss = dm;
        this.flags = i;
    }

    @Override
    public Object invoke(Object obj1, Object obj2) {
        ((Integer) obj2).intValue();
        // A non-Integer second argument has already thrown by here. Bit 0 of flags is forced on,
        // so flags 0 becomes 1 before conversion.
        int fl = ComposeUtils.interleaveBits(this.flags | 1);
        Function0 dm = this.onDismiss;
        // Argument order must match CollectPaymentEvents: view model, the callbacks in field
        // order, the Composer, then the converted flags.
        SolvaRenDetailLayoutScreenKt.CollectPaymentEvents(
                uiState, onPrimary, content, onSelect, onBack, onCancel, onChange, onRetry, dm, (Composer) obj1, fl
        );
        return Unit.INSTANCE;
    }
}

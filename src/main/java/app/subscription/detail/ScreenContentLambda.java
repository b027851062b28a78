/*
 * Holds a modifier, a view model, a tracker and nine callbacks for the detail navigation screen;
 * each invocation passes a fixed converted value of 1 rather than stored flags. A non-Integer
 * second argument makes the cast throw ClassCastException.
 */
package app.subscription.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import analytics.EventTracker;

import app.compose.util.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Forwards all captured state and callbacks to SolvaRenDetailNavigation when Compose invokes it
 * with a Composer and an Integer.
 */
public final class ScreenContentLambda implements Function2 {
    /**
     * Typed as Modifier.a_2, so only that Modifier subtype can be captured.
     */
    public final Modifier.a_2 modifier;
    public final SolvaRenDetailLayoutViewModel uiState;
    public final EventTracker tracker;
    public final Function0 onBack;
    /**
     * header is the only two-argument callback, and it is forwarded fifth.
     */
    public final Function2 header;
    public final Function1 onSelect;
    public final Function0 onConfirm;
    public final Function1 onChange;
    public final Function0 onDismiss;
    public final Function0 onCancel;
    public final Function0 onRetry;
    public final Function1 onItemClick;

    /**
     * Arguments are stored by position into fields of the same order; the last Function1 becomes
     * onItemClick.
     */
    public ScreenContentLambda(Modifier.a_2 m, SolvaRenDetailLayoutViewModel u, EventTracker t, Function0 b, Function2 h, Function1 s, Function0 cf, Function1 ch, Function0 d, Function0 cn, Function0 rt, Function1 it, int j) {
        this.modifier = m;
        this.uiState = u;
        this.tracker = t;
        this.onBack = b;
        this.header = h;
        this.onSelect = s;
        this.onConfirm = cf;
        this.onChange = ch;
        this.onDismiss = d;
        this.onCancel = cn;
        this.onRetry = rt;
        this.onItemClick = it;
    }

    @Override
    public Object invoke(Object obj1, Object obj2) {
        // The value handed on is always interleaveBits(1), whatever the instance holds, and it is
        // computed before the Integer cast below.
        int a = ComposeUtils.interleaveBits(1);
        ((Integer) obj2).getClass();
        Function1 h = onItemClick;
        // Argument order must match SolvaRenDetailNavigation: onItemClick comes last before the
        // Composer, and the converted int comes at the end.
        SolvaRenDetailLayoutScreenKt.SolvaRenDetailNavigation(
                modifier, uiState, tracker, onBack, header, onSelect, onConfirm, onChange, onDismiss, onCancel, onRetry, h, (Composer)
                        obj1, a
        );
        return Unit.INSTANCE;
    }
}

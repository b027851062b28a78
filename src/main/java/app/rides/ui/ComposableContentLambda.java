/*
 * Function object that Compose invokes with a Composer to render PrecheckScreens.PrecheckScreen
 * from the six values captured at construction; each invocation passes the same captured values,
 * so the screen's inputs change only when a new instance is built.
 */
package app.rides.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import analytics.EventTracker;
import app.compose.util.ComposeUtils;
import io.bratavo.oyster.ThemedColorHolder;
import ride.PricingPaymentLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableContentLambda implements Function2 {
    public final PricingPaymentLayout toolbarData;
    public final PrecheckExtras extras;
    public final PrecheckActions action;
    public final Modifier.a_2 modifier;
    public final ThemedColorHolder colors;
    public final EventTracker strings;

    public ComposableContentLambda(PricingPaymentLayout pricingPaymentLayout, PrecheckExtras precheckExtras, PrecheckActions precheckActions, Modifier.a_2 modifier, ThemedColorHolder themedColorHolder, EventTracker eventTracker, int i) {
        this.toolbarData = pricingPaymentLayout;
        this.extras = precheckExtras;
        this.action = precheckActions;
        this.modifier = modifier;
        this.colors = themedColorHolder;
        this.strings = eventTracker;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // These flags do not come from the incoming Integer: the same fixed constant goes through
        // ComposeUtils.interleaveBits on every invocation.
        int changed = ComposeUtils.interleaveBits(32769);
        // The captured fields go in constructor order, followed by the composer and the computed
        // flags; keep that order in step with PrecheckScreen's parameters.
        PrecheckScreens.PrecheckScreen(this.toolbarData, this.extras, this.action, this.modifier, this.colors, this.strings, composer, changed);
        // Rendering happens as a side effect on the composer, so only Unit is returned.
        return Unit.INSTANCE;
    }
}

/*
 * Captures every argument of one CameraComposablesKt.FormContent call so Compose can run it again.
 * invoke casts its first argument to the Composer, discards the second, and replays the stored
 * modifier, five boolean flags, label, eight callbacks, state and styling. The three captured
 * change words reach FormContent as separate values, and each is prepared differently before the
 * call.
 */
package app.camera3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;

import io.bratavo.oyster.ThemedColorHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ride.PricingPaymentLayout;

public final class FormComposable implements Function2 {
    public final Modifier.a_2 $modifier;
    public final PricingPaymentLayout $state;
    public final ThemedColorHolder $styling;
    public final int $changed;
    public final boolean $isEnabled;
    public final boolean $isLoading;
    public final boolean $isReadOnly;
    public final boolean $isVisible;
    public final String $label;
    public final boolean $isError;
    public final Function1 onValueChange;
    public final Function0 onClick;
    public final Function0 onFocus;
    public final Function0 onDone;
    public final Function0 onClear;
    public final Function0 onDismiss;
    public final Function1 onSelect;
    public final Function1 onChange;
    public final int $changed1;
    public final int $changed2;

    /**
     * The constructor order, not the field declaration order, matches FormContent's parameters:
     * state and styling come after all the callbacks, then the three change words.
     */
    public FormComposable(Modifier.a_2 modifier, boolean isEnabled, boolean isLoading, boolean isReadOnly, boolean isVisible,
            String label, boolean isError, Function1 onValueChange, Function0 onClick, Function0 onFocus, Function0 onDone,
            Function0 onClear, Function0 onDismiss, Function1 onSelect, Function1 onChange, PricingPaymentLayout state,
            ThemedColorHolder styling, int changed, int changed1, int changed2) {
        this.$modifier = modifier;
        this.$isEnabled = isEnabled;
        this.$isLoading = isLoading;
        this.$isReadOnly = isReadOnly;
        this.$isVisible = isVisible;
        this.$label = label;
        this.$isError = isError;
        this.onValueChange = onValueChange;
        this.onClick = onClick;
        this.onFocus = onFocus;
        this.onDone = onDone;
        this.onClear = onClear;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
        this.onChange = onChange;
        this.$state = state;
        this.$styling = styling;
        this.$changed = changed;
        this.$changed1 = changed1;
        this.$changed2 = changed2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Only the first change word has its lowest bit forced on before interleaveBits.
        int changedFlags = ComposeUtils.interleaveBits(this.$changed | 1);
        // The second word goes through interleaveBits without the forced bit.
        int changedFlags1 = ComposeUtils.interleaveBits(this.$changed1);
        // $changed2 is passed as captured, with no bit change or interleaving.
        CameraComposablesKt.FormContent(this.$modifier, this.$isEnabled, this.$isLoading, this.$isReadOnly, this.$isVisible,
                this.$label, this.$isError, this.onValueChange, this.onClick, this.onFocus, this.onDone, this.onClear,
                this.onDismiss, this.onSelect, this.onChange, this.$state, this.$styling, composer, changedFlags,
                changedFlags1, this.$changed2);
        return Unit.INSTANCE;
    }
}

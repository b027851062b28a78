/*
 * Captures every argument of a GuideContent call so the composable can be invoked again through
 * Kotlin's two-argument function interface. The constructor only stores values, and invoke
 * supplies the Composer and a flag word, then returns Unit.
 */
package app.parking.guide;

import app.compose.util.ComposeUtils;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import parking.ParkingMode;

public final class GuideButtonLambda implements Function2 {

    /**
     * All fields are final, so each invoke passes the same state, icon resource, label, three
     * booleans and three callbacks captured at construction.
     */
    public final ParkingMode state;
    public final int iconRes;
    public final String label;
    public final boolean isEnabled;
    public final boolean isSelected;
    public final boolean isVisible;
    public final Function0 onClick;
    public final Function0 onSecondaryClick;
    public final Function0 onTertiaryClick;

    public GuideButtonLambda(
        ParkingMode state, int iconRes, String label,
        boolean isEnabled, boolean isSelected, boolean isVisible,
        Function0 onClick, Function0 onSecondaryClick, Function0 onTertiaryClick,
        int changed) {
        this.state = state;
        this.iconRes = iconRes;
        this.label = label;
        this.isEnabled = isEnabled;
        this.isSelected = isSelected;
        this.isVisible = isVisible;
        this.onClick = onClick;
        this.onSecondaryClick = onSecondaryClick;
        this.onTertiaryClick = onTertiaryClick;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The flags handed to GuideContent come from ComposeUtils.interleaveBits applied to the
        // constant 1, so every invocation passes the same value.
        int changed$iv = ComposeUtils.interleaveBits(1);
        // The first argument is cast to Composer, which throws ClassCastException for any other
        // non-null object.
        GuideComposablesKt.GuideContent(this.state,
            iconRes,
            this.label,
            isEnabled,
            isSelected,
            isVisible,
            onClick,
            onSecondaryClick,
            onTertiaryClick,
            (Composer)composer,
            changed$iv);
        // Returning Unit.INSTANCE satisfies Function2's Object return type for a call that yields
        // no value.
        return Unit.INSTANCE;
    }
}

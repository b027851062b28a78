/*
 * Renders either a toggle switch for variant 0 or a precheck action list for any other variant,
 * using the same two booleans, an untyped callback slot and changed flags. The slot must hold a
 * Function1 for variant 0 and a PrecheckActions otherwise. The cast in invoke enforces this only
 * at composition time.
 */
package cs;

import app.compose.util.ComposeUtils;

import androidx.compose.runtime.Composer;

import app.rides.ui.PrecheckActions;
import app.rides.ui.PrecheckScreens;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SwitchComposable implements Function2 {
    public final boolean checked;
    public final boolean enabled;
    public final Object callback;
    public final int changed;
    // Selects which composable invoke() renders
    public final int variant;

    public SwitchComposable(boolean checked, boolean enabled, Object callback, int changed, int variant) {
        this.variant = variant;
        this.checked = checked;
        this.enabled = enabled;
        this.callback = callback;
        this.changed = changed;
    }

    /**
     * Both branches set bit 0 of changed before conversion, so 6 becomes 7. Unboxing the Integer
     * throws on null, but its value is otherwise unused.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (variant) {
            case 0:
                int interleaveBits = ComposeUtils.interleaveBits(this.changed | 1);
                ToggleSwitchKt.ToggleSwitch(this.checked, this.enabled, (Function1) this.callback, composer, interleaveBits);
                return Unit.INSTANCE;
            default:
                int precheckBits = ComposeUtils.interleaveBits(this.changed | 1);
                PrecheckScreens.PrecheckActionList(this.checked, this.enabled, (PrecheckActions) this.callback, composer, precheckBits);
                return Unit.INSTANCE;
        }
    }
}

/*
 * Two unrelated calls share this class through four Object-typed slots whose meaning depends on
 * the mode the constructor sets. Mode 0, from the ButtonSize constructor, casts the slots back to
 * ButtonSize, Integer, String and String for ButtonKt.ButtonText. Mode 1, from the Function0
 * constructor, casts them to Function0, Modifier, ThemeColors and ComposableLambda2 for
 * androidx.compose.material3.d_2.b. The casts hold only because each constructor fills the slots
 * with the matching types.
 */
package app.ui.tooltip;

import app.compose.util.ComposeUtils;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import composable.ComposableLambda2;

import theme.ThemeColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SmartComposable implements Function2<Composer, Integer, Unit> {
    public final int $r8$classId;
    public final Object $top;
    public final Object $size;
    public final Object $bottom;
    public final Object $end;
    public final int $$changed;

    public SmartComposable(ButtonSize top, Integer size, String bottom, String end, int i, int changed) {
        this.$r8$classId = 0;
        this.$top = top;
        this.$size = size;
        this.$bottom = bottom;
        this.$end = end;
        this.$$changed = changed;
    }

    @Override
    public final Unit invoke(Composer composer, Integer num) {
        switch (this.$r8$classId) {
            case 0:
                num.getClass();
                // Mode 0 takes its flags from the constant 1, not from the stored mask.
                int changedFlags = ComposeUtils.interleaveBits(1);
                String endText = (String) this.$end;
                // In mode 0 the stored $$changed is handed over as the defaults argument.
                int defaults = this.$$changed;
                ButtonKt.ButtonText((ButtonSize) this.$top, (Integer) this.$size, (String) this.$bottom, endText, composer, changedFlags, defaults);
                return Unit.INSTANCE;
            default:
                num.getClass();
                // Mode 1 instead treats $$changed as the changed mask and forces bit 0 on, so 2
                // becomes 3.
                int changedFlags2 = ComposeUtils.interleaveBits(this.$$changed | 1);
                ComposableLambda2 content = (ComposableLambda2) this.$end;
                androidx.compose.material3.d_2.b((Function0) this.$top, (Modifier) this.$size, (ThemeColors) this.$bottom, content, composer, changedFlags2);
                return Unit.INSTANCE;
        }
    }

    public SmartComposable(Function0 top, Modifier size, ThemeColors bottom, ComposableLambda2 end, int changed) {
        this.$r8$classId = 1;
        this.$top = top;
        this.$size = size;
        this.$bottom = bottom;
        this.$end = end;
        this.$$changed = changed;
    }
}

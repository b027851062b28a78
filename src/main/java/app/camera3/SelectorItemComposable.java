/*
 * Compose calls this Function2 to redraw one of two composables chosen by kind. Kind 0 casts item
 * to a modifier and calls CameraComposablesKt.ExpandableSection with interleaved flags. Any other
 * kind casts item to a selector item and returns the result of SelectorKt.g.
 */
package app.camera3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;

import com.stripe.android.uicore.elements.SelectorKt;
import com.stripe.android.uicore.elements.TextFieldIcon;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SelectorItemComposable implements Function2 {
    public final int kind;
    public final Object item;
    public final boolean enabled;
    public final Function1 onSelect;
    public final int $changed;

    /**
     * kind comes last here although it is the first field; item must match kind, or the cast in
     * invoke throws ClassCastException.
     */
    public SelectorItemComposable(Object item, boolean enabled, Function1 onSelect, int changed, int kind) {
        this.kind = kind;
        this.item = item;
        this.enabled = enabled;
        this.onSelect = onSelect;
        this.$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Only the default branch uses this incoming value; kind 0 ignores it.
        int intValue = ((Number) obj2).intValue();
        switch (this.kind) {
            case 0:
                int interleaveBits = ComposeUtils.interleaveBits(this.$changed | 1);
                CameraComposablesKt.ExpandableSection((Modifier.a_2) this.item, this.enabled, this.onSelect, composer, interleaveBits);
                return Unit.INSTANCE;
            default:
                // Unlike kind 0, this passes $changed untouched alongside the incoming int.
                return SelectorKt.g((TextFieldIcon.Selector.Item) this.item, this.enabled, this.onSelect, this.$changed, composer, intValue);
        }
    }
}

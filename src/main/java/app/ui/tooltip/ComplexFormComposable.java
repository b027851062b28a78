/*
 * Stores the sixteen arguments of a SheetScaffoldKt.SheetScaffold call and reissues that call on
 * each invoke. Two changed masks are kept because the target takes two, and they are converted
 * separately. The defaults mask passes through untouched. The call uses constructor order, which
 * differs from field declaration order, so a change to the target's signature must be mirrored in
 * the constructor, the fields and the call together.
 */
package app.ui.tooltip;

import app.compose.util.ComposeUtils;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;

import composable.ComposableLambda2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComplexFormComposable implements Function2<Composer, Integer, Unit> {
    public final float $maxHeight;
    public final float $maxWidth;
    public final SheetPadding $trailingPadding;
    public final boolean $enabled;
    public final ComposableLambda2 $content;
    public final ComposableLambda2 $leading;
    public final boolean $visible;
    public final boolean $expanded;
    /**
     * title and text are the runtime's ComposableLambda type, while content and leading use
     * ComposableLambda2. All four are forwarded without being called here.
     */
    public final ComposableLambda $title;
    public final ComposableLambda $text;
    public final Integer $iconRes;
    public final Integer $trailingIconRes;
    public final SheetBorders $visibleSelectedBorders;
    public final int $$changed;
    public final int $$changed1;
    public final int $$default;

    public ComplexFormComposable(float maxWidth, float maxHeight, SheetBorders visibleSelectedBorders, SheetPadding trailingPadding, boolean enabled, ComposableLambda2 content, ComposableLambda2 leading, boolean visible, boolean expanded,
            ComposableLambda title, ComposableLambda text, Integer iconRes, Integer trailingIconRes, int changed, int changed1, int defaults) {
        this.$maxWidth = maxWidth;
        this.$maxHeight = maxHeight;
        this.$visibleSelectedBorders = visibleSelectedBorders;
        this.$trailingPadding = trailingPadding;
        this.$enabled = enabled;
        this.$content = content;
        this.$leading = leading;
        this.$visible = visible;
        this.$expanded = expanded;
        this.$title = title;
        this.$text = text;
        this.$iconRes = iconRes;
        this.$trailingIconRes = trailingIconRes;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$default = defaults;
    }

    @Override
    public final Unit invoke(Composer composer, Integer num) {
        // This is only a null check on the Integer argument; its value plays no part in the flags.
        num.getClass();
        // Only the first mask has bit 0 forced on: a stored changed of 6 is converted as 7.
        int changedFlags = ComposeUtils.interleaveBits(this.$$changed | 1);
        // The second mask is converted exactly as stored, so a changed1 of 6 stays 6 before
        // conversion.
        int changedFlags1 = ComposeUtils.interleaveBits(this.$$changed1);
        ComposableLambda2 content = this.$content;
        ComposableLambda2 leading = this.$leading;
        Integer trailingIconRes = this.$trailingIconRes;
        int defaults = this.$$default;
        SheetScaffoldKt.SheetScaffold(this.$maxWidth, this.$maxHeight, this.$visibleSelectedBorders, this.$trailingPadding, this.$enabled, content, leading, this.$visible, this.$expanded, this.$title, this.$text, this.$iconRes, trailingIconRes, composer, changedFlags, changedFlags1, defaults);
        return Unit.INSTANCE;
    }
}

/*
 * Captures the arguments for PassComposablesKt.PassCategoryList and supplies them, together with
 * the Composer from the first invoke argument, when Compose calls the lambda. The second invoke
 * argument is ignored.
 */
package app.feedback;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;
import passes.LinkSignupState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PickerLambda implements Function2 {
    public final Modifier modifier;
    public final PassOrientation state;
    public final LinkSignupState config;
    public final Function1 onSelect;
    public final int flags;
    /**
     * The second int from the constructor, forwarded as is.
     */
    public final int mask;

    public PickerLambda(
            Modifier modifier,
            PassOrientation state,
            LinkSignupState config,
            Function1 onSelect,
            int fixupBits1,
            int fixupBits2
    ) {
        this.modifier = modifier;
        this.state = state;
        this.config = config;
        this.onSelect = onSelect;
        this.flags = fixupBits1;
        this.mask = fixupBits2;
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        Composer composer = (Composer)o1;
        int flags = this.flags;
        // flags feeds the fixup value after 1 is ORed in, so flags 2 gives interleaveBits(3). mask
        // is passed unchanged as the final argument.
        int fixup = ComposeUtils.interleaveBits(1 | flags);
        Modifier modifier = this.modifier;
        PassOrientation state = this.state;
        LinkSignupState config = this.config;
        Function1 onSelect = this.onSelect;
        int scaledFlags = this.mask;
        PassComposablesKt.PassCategoryList(modifier, state, config, onSelect, composer, fixup, scaledFlags);
        return Unit.INSTANCE;
    }
}

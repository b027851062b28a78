/*
 * Packs three composable calls behind one two-argument lambda, with kind choosing the target and
 * three Object fields holding its arguments. Kind 0 renders PassComposablesKt.VerticalPassCategory
 * and returns Unit. Kinds 1 and 2 call TapToAddDelayScreenKt.a and LinkContentKt.j and return
 * whatever those return.
 */
package app.feedback;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.stripe.android.common.taptoadd.ui.TapToAddDelayScreenKt;
import com.stripe.android.link.ui.LinkContentKt;
import com.stripe.android.model.CardBrand;

import app.compose.util.ComposeUtils;
import passes.LinkSignupState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MultiLambda implements Function2 {
    // Selects which composable this lambda renders.
    public final int kind;

    public final Object primary;

    public final Object secondary;

    public final Object tertiary;

    public final int flags;

    /**
     * kind is stored as given, and any value other than 0 or 1 reaches the default branch.
     */
    public MultiLambda(Object primary, Object secondary, Object tertiary, int fixupBits, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.flags = fixupBits;
    }

    /**
     * Stores its arguments rotated: the first goes to tertiary, the second to primary and the
     * third to secondary. The default branch reads tertiary, primary and secondary in that order,
     * so LinkContentKt.j receives them in the order they were passed here.
     */
    public MultiLambda(Function1 primary, Function1 secondary, Function1 tertiary, int fixupBits) {
        this.kind = 2;
        this.tertiary = primary;
        this.primary = secondary;
        this.secondary = tertiary;
        this.flags = fixupBits;
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer)o1;
                int fixup = ComposeUtils.interleaveBits(1 | this.flags);
                Modifier modifier = (Modifier)this.primary;
                LinkSignupState state = (LinkSignupState)this.secondary;
                Function1 config = (Function1)this.tertiary;
                PassComposablesKt.VerticalPassCategory(modifier, state, config, composer, fixup);
                return Unit.INSTANCE;
            }
            case 1: {
                // Here and in the default branch the second invoke argument must be an Integer. It
                // is unboxed and passed through unchanged, and a null would throw on unboxing.
                return TapToAddDelayScreenKt.a((ColumnScope)this.primary, (CardBrand)this.secondary, (String)this.tertiary, this.flags, (Composer)o1, ((Integer)o2).intValue());
            }
            default: {
                int _changed = ((Integer)o2).intValue();
                Function1 config = (Function1)this.tertiary;
                Function1 onSelect = (Function1)this.primary;
                Function1 onDismiss = (Function1)this.secondary;
                int action = this.flags;
                return LinkContentKt.j(config, onSelect, onDismiss, action, (Composer)o1, _changed);
            }
        }
    }
}

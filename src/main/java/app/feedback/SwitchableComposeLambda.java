/*
 * Lets one lambda class render either TitledBulletListKt.TitledBulletList (kind 0) or
 * PaymentMethodScreenKt.g (kind 1). The target and payload fields are shared, and their types
 * depend on kind. Kind 0 returns Unit after rendering, while kind 1 returns the result of g.
 */
package app.feedback;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.stripe.android.link.ui.paymentmenthod.PaymentMethodScreenKt;
import com.stripe.android.link.ui.paymentmenthod.PaymentMethodState;

import app.compose.util.ComposeUtils;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SwitchableComposeLambda implements Function2 {
    // Selects which composable this lambda renders.
    public final int kind;

    public final Object target;

    public final String label;

    public final Object payload;

    /**
     * fixupBits is not stored, so kind 0 always uses interleaveBits(1).
     */
    public SwitchableComposeLambda(Modifier modifier, String label, ArrayList items, int fixupBits) {
        this.kind = 0;
        this.target = modifier;
        this.label = label;
        this.payload = items;
    }

    public SwitchableComposeLambda(String label, PaymentMethodState state, Function1 onSelect) {
        this.kind = 1;
        this.label = label;
        this.target = state;
        this.payload = onSelect;
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer)o1;
                int fixup = ComposeUtils.interleaveBits(1);
                Modifier modifier = (Modifier)this.target;
                String title = this.label;
                ArrayList items = (ArrayList)this.payload;
                TitledBulletListKt.TitledBulletList(modifier, title, items, composer, fixup);
                return Unit.INSTANCE;
            }
            default: {
                // Only kind 1 reads the second invoke argument. It must be an Integer, and a null
                // would throw on unboxing.
                int _changed = ((Integer)o2).intValue();
                PaymentMethodState state = (PaymentMethodState)this.target;
                Function1 onSelect = (Function1)this.payload;
                return PaymentMethodScreenKt.g(this.label, state, onSelect, (Composer)o1, _changed);
            }
        }
    }
}

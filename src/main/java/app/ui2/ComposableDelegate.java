/*
 * Puts one of seven composable calls behind a single (Composer, Integer) function. In invoke, kind
 * selects the call, and target, payload and flags carry its arguments. Their types differ per kind
 * and are cast back at call time. Kinds 0 and 1 derive changed flags from flags with its lowest
 * bit set and return Unit. Kinds 2 to 5 and the default pass flags and the incoming integer
 * through unchanged and return whatever the callee returns.
 */
package app.ui2;

import androidx.compose.foundation.A0_2;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;

import com.stripe.android.common.taptoadd.ui.TapToAddNavigator;
import com.stripe.android.link.ui.LinkNavHostKt;
import com.stripe.android.model.CardBrand;
import com.stripe.android.paymentsheet.navigation.PaymentSheetScreen;
import com.stripe.android.paymentsheet.state.WalletsProcessingState;
import com.stripe.android.paymentsheet.ui.CardDetailsUIKt;
import com.stripe.android.paymentsheet.ui.PaymentSheetScreenKt;

import geometry.PackedSize2;

import lambdas.ComposableLambda2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableDelegate implements Function2 {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final int flags;

    /**
     * Arguments come in the order target, flags, kind, payload. The other constructor takes
     * payload first and requires a Modifier as target.
     */
    public ComposableDelegate(Object target, int flags, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int kind = this.kind;
        Composer composer = (Composer) first;
        Integer n = (Integer) second;
        switch (kind) {
            case 0: {
                // This is only a null check: a null Integer throws NullPointerException, and its
                // value is not otherwise used.
                n.getClass();
                // Bit 0 is set before interleaving, so a flags value of 0 becomes
                // interleaveBits(1), the same value ComposeLambda passes.
                int changedFlags = ComposeUtils.interleaveBits(this.flags | 1);
                ComposableLambda2 content = (ComposableLambda2) this.payload;
                CodeLabelLambda.render((Modifier) this.target, content, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                n.intValue();
                int changedFlags = ComposeUtils.interleaveBits(this.flags | 1);
                A0_2.a((Modifier) this.target, (Function1) this.payload, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                int intValue = n;
                // Here flags and the incoming integer reach the callee as two separate values
                // rather than being combined.
                return TapToAddNavigator.Screen.CardAdded.j((TapToAddNavigator.Screen.CardAdded) this.target, (ColumnScope) this.payload, this.flags, composer, intValue);
            }
            case 3: {
                int intValue = n;
                Function2 block = (Function2) this.payload;
                int flags = this.flags;
                return LinkNavHostKt.h((PackedSize2) this.target, block, flags, composer, intValue);
            }
            case 4: {
                int intValue = n;
                return PaymentSheetScreen.UpdatePaymentMethod.a((PaymentSheetScreen.UpdatePaymentMethod) this.payload, (Modifier) this.target, this.flags, composer, intValue);
            }
            case 5: {
                int intValue = n;
                Modifier modifier = (Modifier) this.target;
                int flags = this.flags;
                return CardDetailsUIKt.k((CardBrand) this.payload, modifier, flags, composer, intValue);
            }
            // Any kind other than 0 to 5 lands here, so an unexpected kind casts target to
            // BoxScope and payload to WalletsProcessingState.
            default: {
                int intValue = n;
                WalletsProcessingState state = (WalletsProcessingState) this.payload;
                int flags = this.flags;
                return PaymentSheetScreenKt.v((BoxScope) this.target, state, flags, composer, intValue);
            }
        }
    }

    public ComposableDelegate(Object payload, Modifier modifier, int flags, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = modifier;
        this.flags = flags;
    }
}

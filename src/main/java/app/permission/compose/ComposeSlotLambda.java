/*
 * Bundles one of five composable calls into a Function2 that Compose invokes with a Composer and a
 * changed-flags Integer. kind is fixed by the constructor used and selects the branch. The untyped
 * content and argument fields are cast back to whatever that branch needs.
 */
package app.permission.compose;

import app.compose.util.ComposeUtils;
import app.location2.EventBus;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

import com.stripe.android.paymentsheet.navigation.PaymentSheetScreen;
import com.stripe.android.paymentsheet.ui.SavedPaymentMethodTabKt;
import com.stripe.android.ui.core.elements.menu.MenuKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.ride.RebalancedInfoKt;

public final class ComposeSlotLambda implements Function2 {
    /**
     * Values 0 to 3 pick their own branch; anything else, including the 4 set by the Modifier and
     * Function0 constructor, runs the RebalancedInfo call.
     */
    public final int kind;
    public final int flags;
    public final Object content;
    public final Object argument;

    public ComposeSlotLambda(int flags, Modifier modifier, Function1 onChange) {
        this.kind = 3;
        this.flags = flags;
        this.content = modifier;
        this.argument = onChange;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Integer num = (Integer) changed;
        switch (this.kind) {
            case 0:
                // Kinds 0 and 4 unbox changed only so a null fails here, then pass flags derived
                // from this.flags; kinds 1 to 3 forward the caller's value instead.
                num.intValue();
                ScreenComposables.ObserveOnce((EventBus) this.content, (Function0) this.argument, (Composer) composer, ComposeUtils.interleaveBits(this.flags | 1));
                return Unit.INSTANCE;
            case 1:
                return PaymentSheetScreen.SelectSavedPaymentMethods.b((PaymentSheetScreen.SelectSavedPaymentMethods) this.content, (Modifier) this.argument, this.flags, (Composer) composer, num.intValue());
            case 2:
                return SavedPaymentMethodTabKt.n((String) this.content, this.flags, (Color) this.argument, (Composer) composer, num.intValue());
            case 3:
                return MenuKt.a(this.flags, (Modifier) this.content, (Function1) this.argument, (Composer) composer, num.intValue());
            default:
                num.intValue();
                // This call gets this.flags unchanged in the position other branches fill from
                // changed, and its last argument is derived from the constant 7.
                RebalancedInfoKt.RebalancedInfo((Modifier) this.content, (Function0) this.argument, (Composer) composer, this.flags, ComposeUtils.interleaveBits(7));
                return Unit.INSTANCE;
        }
    }

    public ComposeSlotLambda(Modifier modifier, Function0 onClick, int flags, int defaults) {
        this.kind = 4;
        this.content = modifier;
        this.flags = flags;
        this.argument = onClick;
    }

    /**
     * The only constructor that can produce kinds 0 and 1. content and argument must match the
     * casts in the chosen branch, or invoke throws ClassCastException.
     */
    public ComposeSlotLambda(Object content, int flags, int kind, Object argument) {
        this.kind = kind;
        this.content = content;
        this.argument = argument;
        this.flags = flags;
    }

    public ComposeSlotLambda(String text, int flags, Color color) {
        this.kind = 2;
        this.content = text;
        this.flags = flags;
        this.argument = color;
    }
}

/*
 * A Compose lambda that takes a Composer and an int, with two constructors that each fix kind and
 * the meaning of the slots. Kind 0 delegates to LinkFormElement.a with the element, enabled flag,
 * identifier set and spec. Kind 1 renders VehicleStatusCard with a modifier, vehicle, Function0
 * and flag. Both forward changedBits, but only the vehicle branch passes it through
 * ComposeUtils.interleaveBits first.
 */
package app.linkform.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;

import com.stripe.android.lpmfoundations.paymentmethod.link.LinkFormElement;
import com.stripe.android.uicore.elements.IdentifierSpec;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ride.VehicleStatusKt;
import vehicles.Vehicle;

public final class LinkFormComposeLambda implements Function2 {
    // 0 renders the link form element, anything else the vehicle status card
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final boolean enabled;
    /**
     * These change bits are captured when the lambda is built and reused on every call; they do
     * not come from the caller.
     */
    public final int changedBits;

    public LinkFormComposeLambda(LinkFormElement firstArg, boolean enabled, Set secondArg, IdentifierSpec thirdArg, int changedBits) {
        this.kind = 0;
        this.firstArg = firstArg;
        this.enabled = enabled;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.changedBits = changedBits;
    }

    public LinkFormComposeLambda(Modifier.a_2 firstArg, Vehicle secondArg, Function0 thirdArg, boolean enabled, int changedBits) {
        this.kind = 1;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.enabled = enabled;
        this.changedBits = changedBits;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int k = this.kind;
        Composer p = (Composer) obj;
        // The caller's int is forwarded only to LinkFormElement.a; the vehicle branch ignores it
        // and derives its own value from changedBits.
        int p2 = (Integer) obj2;
        switch (k) {
            case 0:
                return LinkFormElement.a((LinkFormElement) this.firstArg, this.enabled, (Set) this.secondArg, (IdentifierSpec) this.thirdArg, this.changedBits, p, p2);
            default:
                // ORing in 1 sets the lowest bit before interleaving: a changedBits of 0 becomes
                // 1, and 6 becomes 7, before ComposeUtils.interleaveBits is applied.
                VehicleStatusKt.VehicleStatusCard((Modifier.a_2) this.firstArg, (Vehicle) this.secondArg, (Function0) this.thirdArg, this.enabled, p, ComposeUtils.interleaveBits(this.changedBits | 1));
                return Unit.INSTANCE;
        }
    }
}

/*
 * Zero-argument callback bound to one MutableState: kind 0 clears the state to null and returns
 * Unit, and every other kind hands the same state to USBankAccountFormKt.q and returns its result.
 */
package app.ui.callbacks2;

import androidx.compose.runtime.MutableState;

import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearStateAction implements Function0 {
    public final int kind;
    public final MutableState state;

    public ClearStateAction(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Only 0 is tested, so any non-zero kind takes the default branch.
        switch (this.kind) {
            case 0:
                this.state.setValue(null);
                return Unit.INSTANCE;
            default:
                return USBankAccountFormKt.q(this.state);
        }
    }
}

/*
 * Wraps another Function0 and changes what invoking it yields, based on the kind fixed at
 * construction. Kind 0 reads the block's result as a List and falls back to an empty list on
 * SSLPeerUnverifiedException. Kind 2 passes the block itself, not its result, to another call.
 * Every other kind runs the block and returns Unit.
 */
package app.flow;

import common.EmptyList;

import com.stripe.android.paymentsheet.addresselement.AutocompleteAppearanceContext;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WrappedFunction0 implements Function0 {

    public final Function0 block;
    public final int kind;

    public WrappedFunction0(
        final int kind,
        final Function0 block
    ) {

        this.kind = kind;
        this.block = block;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                List tracks;
                try {
                    // The block may throw this checked exception without declaring it.
                    if (false) {
                        throw (SSLPeerUnverifiedException) null;
                    }
                    // The cast throws ClassCastException when the block returns a non-List, and
                    // only the SSL exception is caught, so any other failure propagates to the
                    // caller.
                    tracks = (List) this.block.invoke();
                } catch (SSLPeerUnverifiedException ex) {
                    tracks = EmptyList.INSTANCE;
                }
                return tracks;
            case 1:
                this.block.invoke();
                return Unit.INSTANCE;
            case 2:
                return AutocompleteAppearanceContext.PaymentElement.a(this.block);
            default:
                this.block.invoke();
                return Unit.INSTANCE;
        }
    }
}

/*
 * Holds a string and a selector, and on invoke() passes the string to one of four static methods,
 * returning whatever that method returns. It has the same shape as the other suppliers in this
 * package; only the target methods differ.
 */
package braze.supplier;

import com.braze.managers.g0_2;
import com.braze.storage.b1_2;
import com.braze.storage.p_2;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;

import kotlin.jvm.functions.Function0;

public final class BrazeMessagePreparerSupplier implements Function0 {
    /**
     * The value is set once in the constructor, so an instance always calls the same target.
     */
    public final int kind;
    public final String value;

    public BrazeMessagePreparerSupplier(String s, int kind) {
        this.kind=kind;
        this.value = s;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
            {
                return BackgroundInAppMessagePreparer.r(this.value);
            }
            case 1: {
                return g0_2.a(this.value);
            }
            case 2: {
                return b1_2.b(this.value);
            }
            // Kinds above 2 and negative kinds both reach this call.
            default:
                return p_2.m(this.value);
        }
    }
}

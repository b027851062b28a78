/*
 * Defers one of four static calls until invoke() is called. The constructor stores a string and a
 * selector, and invoke() passes that string to the method the selector picks and returns that
 * method's result unchanged.
 */
package braze.supplier;

import com.braze.Braze;
import com.braze.storage.l1_2;
import com.braze.storage.p_2;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;

import kotlin.jvm.functions.Function0;

public final class BrazeBrazeSupplier implements Function0 {
    /**
     * This value is fixed at construction, so every call to invoke() on one instance takes the
     * same branch.
     */
    public final int kind;
    public final String value;

    public BrazeBrazeSupplier(String s, int kind) {
        this.kind=kind;
        this.value = s;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
            {
                return BackgroundInAppMessagePreparer.i(this.value);
            }
            case 1: {
                return Braze.z1(this.value);
            }
            case 2: {
                return l1_2.a(this.value);
            }
            // Any kind other than 0, 1 or 2, including negatives, ends up here.
            default:
                return p_2.c(this.value);
        }
    }
}

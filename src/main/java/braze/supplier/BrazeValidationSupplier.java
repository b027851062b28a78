/*
 * Captures a string and a selector, and when invoke() runs, forwards the string to one of five
 * static methods chosen by the selector. It returns that method's result as is.
 */
package braze.supplier;

import com.braze.storage.b3_2;
import com.braze.storage.m2_2;
import com.braze.storage.p_2;
import com.braze.support.ValidationUtils;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;

import kotlin.jvm.functions.Function0;

public final class BrazeValidationSupplier implements Function0 {
    public final int kind;
    public final String value;

    public BrazeValidationSupplier(String s, int kind) {
        this.kind=kind;
        this.value = s;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
            {
                return BackgroundInAppMessagePreparer.l(this.value);
            }
            case 1: {
                // Unlike the other branches, this one passes a second argument: the fixed string
                // "41.0.0" sent with the captured value.
                return b3_2.a(this.value, "41.0.0");
            }
            case 2: {
                return m2_2.b(this.value);
            }
            case 3: {
                return p_2.g(this.value);
            }
            // Kind 4 and every kind outside 0 to 3 land here.
            default:
                return ValidationUtils.k(this.value);
        }
    }
}

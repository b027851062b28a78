/*
 * Stores a string and a kind code. invoke passes the string to one of five helpers on BrazeUser,
 * the DelayedInitializationAnalyticsBehavior companion, storage, DateTimeUtils or ValidationUtils,
 * and returns the result.
 */
package app.callbacks7;

import com.braze.BrazeUser;
import com.braze.enums.DelayedInitializationAnalyticsBehavior;
import com.braze.storage.p_2;
import com.braze.support.DateTimeUtils;
import com.braze.support.ValidationUtils;

import kotlin.jvm.functions.Function0;

public final class ValidationAction implements Function0 {
    public final int kind;
    public final String value;

    public ValidationAction(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Codes 0 to 3 select their own helpers. Any other code runs ValidationUtils.i.
        switch (kind) {
            case 0:
                return BrazeUser.n(value);
            case 1:
                return ((DelayedInitializationAnalyticsBehavior.Companion) null).a(value);
            case 2:
                return p_2.h(value);
            case 3:
                return DateTimeUtils.b(value);
            default:
                return ValidationUtils.i(value);
        }
    }
}

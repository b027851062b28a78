/*
 * Wraps one Activity and a kind code into a no-argument function, so one of two library calls on
 * that Activity can be passed around and run later.
 */
package app.callbacks7;

import android.app.Activity;

import com.braze.BrazeActivityLifecycleCallbackListener;
import com.stripe.android.customersheet.CustomerSheetComposeKt;

import kotlin.jvm.functions.Function0;

public final class ActivityAction implements Function0 {
    public final int kind;
    public final Activity activity;

    public ActivityAction(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Kind 0 calls the Braze lifecycle listener helper. Every other value, not only 1, falls
        // through to the Stripe customer sheet helper.
        switch (kind) {
            case 0:
                return BrazeActivityLifecycleCallbackListener.e(activity);
            default:
                return CustomerSheetComposeKt.a(activity);
        }
    }
}

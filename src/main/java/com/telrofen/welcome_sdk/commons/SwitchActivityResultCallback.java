/*
 * Routes an AndroidX activity result to one of three handlers chosen by kind, casting the stored
 * target and the result to the types that handler expects.
 */
package com.telrofen.welcome_sdk.commons;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionActivity;
import com.stripe.android.paymentsheet.addresselement.AddressLauncher;
import com.stripe.android.paymentsheet.addresselement.AddressLauncherResult;
import com.stripe.android.paymentsheet.addresselement.AddressLauncherResultCallback;
import com.stripe.android.stripe3ds2.transaction.ChallengeResult;

public final class SwitchActivityResultCallback implements ActivityResultCallback {
    public final Object target;
    /**
     * 0 sends an ActivityResult to FlowContext, 1 a ChallengeResult to
     * Stripe3ds2TransactionActivity, and any other value an AddressLauncherResult to
     * AddressLauncher.
     */
    public final int kind;

    public SwitchActivityResultCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object result) {
        // Nothing checks the types at construction, so the target and the result must match the
        // kind or the casts below throw ClassCastException.
        switch (kind) {
            case 0:
                FlowContext.handleActivityResult((FlowContext) target, (ActivityResult) result);
                return;
            case 1:
                Stripe3ds2TransactionActivity.w((C3.x_2) target, (ChallengeResult) result);
                return;
            default:
                AddressLauncher.b((AddressLauncherResultCallback) target, (AddressLauncherResult) result);
        }
    }
}

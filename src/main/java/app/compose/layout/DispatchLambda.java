/*
 * Function2 whose invoke branches on kind and casts receiver to the type that branch needs. Kind 0
 * invokes a j1.f_2 content lambda and kind 1 calls bindAnnotations on a VoiMapComposeFragment;
 * both return Unit.a. Kind 2 and every other kind forward to the static PaymentSheetActivity.z and
 * BacsMandateConfirmationActivity.w and return their results.
 */
package app.compose.layout;

import G0.b0_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.stripe.android.paymentsheet.PaymentSheetActivity;
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationActivity;

import io.bratavo.mapbox.map.VoiMapComposeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DispatchLambda implements Function2 {

    public final int kind;
    public final Object receiver;

    /**
     * target must have the type the chosen kind casts to, or invoke throws ClassCastException.
     */
    public DispatchLambda(Object target, int kind) {
        this.kind = kind;
        receiver = target;
    }

    /**
     * This constructor always selects kind 1; changed is not stored.
     */
    public DispatchLambda(VoiMapComposeFragment fragment, int changed) {
        kind = 1;
        receiver = fragment;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) first;
                int value = (Integer) second;
                // composer.w receives bit 0 of value and whether the low two bits differ from 2.
                // Value 2 passes false and leads to composer.O; value 3 passes true.
                if (composer.w(value & 1, (value & 3) != 2)) {
                    b1.m0_2 composerMarker = ComposerKt.a;
                    // The content lambda is invoked with b0_2.b, the composer and the constant 6.
                    Integer contentChanged = 6;
                    ((j1.f_2) this.receiver).invoke(b0_2.b, composer, contentChanged);
                } else {
                    composer.O();
                }

                return Unit.a;
            }
            case 1: {
                VoiMapComposeFragment fragment = (VoiMapComposeFragment) this.receiver;
                Composer composer = (Composer) first;

                ((Integer) second).getClass();
                // The Integer argument is ignored after a null check, and C2.o_2.s(1) is passed in
                // its place.
                fragment.bindAnnotations(composer, C2.o_2.s(1));
                return Unit.a;
            }
            case 2: {
                PaymentSheetActivity activity = (PaymentSheetActivity) this.receiver;
                Composer composer = (Composer) first;

                int changed = (Integer) second;

                // Unlike kinds 0 and 1, the raw Integer is passed through and the callee's result
                // is returned.
                return PaymentSheetActivity.z(activity, composer, changed);
            }
            default: {
                BacsMandateConfirmationActivity activity = (BacsMandateConfirmationActivity) this.receiver;
                Composer composer = (Composer) first;

                int changed = (Integer) second;

                return BacsMandateConfirmationActivity.w(activity, composer, changed);
            }
        }
    }
}

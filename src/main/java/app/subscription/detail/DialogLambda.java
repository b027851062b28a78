/*
 * Two-argument function that, given a Composer, draws either a payment method row or a bulleted
 * list from two untyped captured values, choosing by variant.
 */
package app.subscription.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;

import app.pass.PassSectionsKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import payment.PaymentMethodDetails;

public final class DialogLambda implements Function2 {

    public final Modifier modifier;
    public final Object first;
    public final Object second;
    public final int variant;

    public DialogLambda(Modifier a, Object b, Object c, int flag, int variant) {
        this.variant = variant;
        this.modifier = a;
        this.first = b;
        this.second = c;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        // The second argument must be an Integer, or the following cast throws; its value is
        // unused.
        int i = this.variant;
        ((Integer) arg2).getClass();
        Composer a = (Composer) arg1;

        // Variant 0 needs first as PaymentMethodDetails and second as Function0; any other variant
        // needs a String, an ArrayList and a Modifier.a_2 modifier, or the casts throw.
        switch (i) {
            case 0:
                int zz = ComposeUtils.interleaveBits(1);
                PaymentMethodDetails sl = (PaymentMethodDetails) first;
                Function0 dm = (Function0) second;
                SolvaRenDetailLayoutScreenKt.PaymentMethodRow(modifier, sl, dm, a, zz);
                return Unit.INSTANCE;
            default:
                int iff = ComposeUtils.interleaveBits(1);
                String cf = (String) first;
                ArrayList fb = (ArrayList) second;
                PassSectionsKt.renderBulletList((Modifier.a_2) modifier, cf, fb, a, iff);
                return Unit.INSTANCE;

        }

    }
}

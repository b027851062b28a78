/*
 * Function2 that dispatches on kind to six unrelated actions that share the captured target and
 * argument. Kinds 0 and 2 run composables and return Unit.a. Kind 1 takes a Boolean and a Bitmap,
 * re-enables views in a binding and may store the bitmap. Kinds 3 and 4 and the default forward to
 * static screen functions and return their results. The types of target, argument and even the two
 * invoke arguments change with kind, so each branch casts them differently.
 */
package app.compose.layout;

import G0.y_2;

import android.graphics.Bitmap;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;

import com.stripe.android.common.taptoadd.TapToAddImageRepository;
import com.stripe.android.common.taptoadd.ui.TapToAddCardAddedInteractor;
import com.stripe.android.common.taptoadd.ui.TapToAddCardAddedScreenKt;
import com.stripe.android.common.taptoadd.ui.TapToAddThemeKt;
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity;
import com.jalrador.sdk2.inquiry.steps.ui.components.ESignatureComponent;

import Yk.j0_2;

import Zk.a_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MultiplexedScreenLambda implements Function2 {

    public final int kind;

    public final Object target;
    public final Object argument;

    public MultiplexedScreenLambda(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * This constructor always selects kind 2; changed is not stored.
     */
    public MultiplexedScreenLambda(androidx.compose.material3.h1_2 target, androidx.compose.material3.m_2 argument, int changed) {
        this.target = target;
        this.argument = argument;
        kind = 2;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) first;

                int changed = (Integer) second;

                // Changed 2 makes the second flag false and leads to composer.O, skipping the
                // content; changed 3 passes true.
                if (composer.w(changed & 1, (changed & 3) != 2)) {
                    b1.m0_2 composerMarker = ComposerKt.a;
                    // The content is invoked with argument cast to y_2 and the constant 0.
                    Integer contentChanged = 0;
                    ((ComposableLambda) target).invoke((y_2) argument, composer, contentChanged);
                    return Unit.a;
                }
                composer.O();
                return Unit.a;
            }
            case 1: {
                Bitmap bitmap;
                boolean shouldClearDrawing;
                // In this kind, first and second are a Boolean flag and a Bitmap rather than a
                // Composer and an Integer.
                shouldClearDrawing = (Boolean) first;
                bitmap = (Bitmap) second;

                a_2 binding = ((j0_2) target).a;
                binding.i.getBackButton().setEnabled(true);
                // The value 1 is View.IMPORTANT_FOR_ACCESSIBILITY_YES, applied to both the i and l
                // views of the binding.
                binding.i.setImportantForAccessibility(1);
                binding.l.setImportantForAccessibility(1);
                // The bitmap goes to setValue on the fx.u0_2 reached through the
                // ESignatureComponent only when shouldClearDrawing is false. When it is true, only
                // the views are re-enabled.
                if (!shouldClearDrawing) {
                    ((fx.u0_2) ((ESignatureComponent) (Kk.g1_2) argument).f.a).setValue(bitmap);
                }
                return Unit.a;
            }
            case 2: {
                Composer composer = (Composer) first;

                ((Integer) second).getClass();
                ((androidx.compose.material3.h1_2) target).a((androidx.compose.material3.m_2) argument, composer, C2.o_2.s(1));
                return Unit.a;
            }
            case 3:
                // The Integer is unboxed and passed through, so a null second throws
                // NullPointerException.
                return TapToAddCardAddedScreenKt.b((TapToAddCardAddedInteractor.State) target, (Function0) argument, (Composer) first, ((Integer) second).intValue());
            case 4: {

                Composer composer = (Composer) first;
                Function2 content = (Function2) argument;

                return TapToAddThemeKt.c((TapToAddImageRepository) target, content, composer, ((Integer) second).intValue());
            }
            default: {

                Composer composer = (Composer) first;

                // The default covers kind 5 and any other value. target must be a B3.N_2 and
                // argument the AddressElementActivity.
                return AddressElementActivity.q((B3.N_2) target, (AddressElementActivity) argument, composer, ((Integer) second).intValue());
            }
        }
    }
}

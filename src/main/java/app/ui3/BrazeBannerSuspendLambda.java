/*
 * Holds three untyped arguments, a flag word and a kind selector, and when called with a Composer
 * and an Integer forwards the stored arguments to one of three composables chosen by kind. The
 * same three fields carry different types per kind, so the constructor's argument order must match
 * the casts in the branch that kind selects.
 */
package app.ui3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Alignment;

import app.compose.util.ComposeUtils;
import composable.ComposableLambda2;
import iconpicker.IconPickerKt;

import com.stripe.android.paymentelement.WalletButtonsViewClickHandler;
import com.stripe.android.paymentsheet.ui.WalletButtonsContent;
import com.stripe.android.paymentsheet.ui.WalletButtonsInteractor;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BrazeBannerSuspendLambda implements Function2 {
    public final Object first;
    public final Object second;
    public final Object third;

    public final int flags;
    public final int kind;

    public BrazeBannerSuspendLambda(Object first, Object second, Object third, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // Kind 0 ignores the incoming Integer and derives its flag argument from the
                // stored flags with bit 0 forced on, so stored flags of 0 become 1 before
                // interleaveBits.
                int s = ComposeUtils.interleaveBits(this.flags | 1);
                ScreenRecordingManager.HandlePopup((PackedValue) this.first, (Alignment) this.second, (ComposableLambda2) this.third, composer, s);
                return Unit.INSTANCE;
            }
            case 1:
                // Kind 1 instead passes the raw stored flags and the incoming Integer unchanged,
                // and returns whatever h returns.
                return WalletButtonsContent.h((WalletButtonsContent) this.first, (WalletButtonsInteractor.State) this.second, (WalletButtonsViewClickHandler) this.third, this.flags, (Composer) p1, ((Integer) p2).intValue());
            // Every kind other than 0 and 1 lands here and calls IconList.
            default: {
                Composer composer2 = (Composer) p1;
                ((Integer) p2).intValue();
                int s = ComposeUtils.interleaveBits(this.flags | 1);
                IconPickerKt.IconList((List) this.first, (Function1) this.second, (ComposableLambda) this.third, composer2, s);
                return Unit.INSTANCE;
            }
        }
    }
}

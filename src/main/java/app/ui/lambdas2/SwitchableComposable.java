/*
 * Dispatches one of three composable calls depending on mode, casting firstArg and secondArg to
 * the types each branch expects. Mode 0 draws BaseFeature.ActiveRentalCard from an ActiveRental
 * and a Function0. Mode 1 draws HeaderView from a modifier and a HeaderViewContent. Any other mode
 * delegates to WalletButtonsContent.f and returns its result directly.
 */
package app.ui.lambdas2;

import androidx.compose.runtime.Composer;

import app.rides.ui.ActiveRental;
import app.ui.tooltip.HeaderView;
import app.ui.tooltip.HeaderViewContent;
import app.compose.util.ComposeUtils;
import com.stripe.android.paymentsheet.ui.WalletButtonsContent;
import com.stripe.android.paymentsheet.ui.WalletButtonsInteractor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SwitchableComposable implements Function2 {
    public final Object firstArg;
    public final Object secondArg;
    public final int changedBits;
    public final int mode;

    
    /**
     * Nothing ties mode to the argument types. A mismatched pair fails with ClassCastException
     * only when invoke runs.
     */
    public SwitchableComposable(Object firstArg, int changedBits, int mode, Object secondArg) {
        this.mode = mode;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.changedBits = changedBits;
    }

        @Override
        public final Object invoke(Object composer, Object changed) {
            switch (this.mode) {
                case 0:
                    final Composer realComposer = (Composer) composer;
                    ((Number) changed).intValue();

                    // Example: changedBits 6 becomes 7 before conversion. The caller's changed
                    // value does not reach ActiveRentalCard.
                    int changed2 = ComposeUtils.interleaveBits(this.changedBits | 1);
                    BaseFeature.ActiveRentalCard((ActiveRental) this.firstArg, (Function0) this.secondArg, realComposer, changed2);
                    return Unit.INSTANCE;
                case 1:
                    final Composer realComposer2 = (Composer) composer;
                    ((Number) changed).intValue();

                    // Same derivation as mode 0: the stored bits with 1 ORed in, then passed
                    // through interleaveBits.
                    int changed3 = ComposeUtils.interleaveBits(this.changedBits | 1);
                    HeaderView.HeaderView((androidx.compose.ui.Modifier.a_2) this.firstArg, (HeaderViewContent) this.secondArg, realComposer2, changed3);
                    return Unit.INSTANCE;
                default:
                    final Composer realComposer3 = (Composer) composer;
                    // Only this branch forwards the caller's changed value. It passes changedBits
                    // raw, without ORing or interleaving.
                    final int intValue = ((Number) changed).intValue();
                    return WalletButtonsContent.f((WalletButtonsContent) this.firstArg, (WalletButtonsInteractor.State) this.secondArg, this.changedBits, realComposer3, intValue);
            }
        }
    }

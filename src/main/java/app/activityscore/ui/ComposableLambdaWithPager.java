/*
 * Wraps four composable calls behind one Function2: a progress indicator, a wrapper host, a pager
 * dot indicator and a saved payment method confirmation screen. The general constructor takes the
 * variant explicitly. The SavedPaymentMethodConfirm constructor fixes variant 3, putting the
 * screen in second and the modifier in first. The first three branches build their flags from
 * changed and return Unit; the last passes changed and the caller's int through unmodified and
 * returns whatever the screen method returns.
 */
package app.activityscore.ui;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import activityscore3.ActivityScoreViewModel.ActivityScoreState;

import app.compose.screens.PagerViewKt;
import app.compose.util.ComposeUtils;
import app.ui2.ComposeHost;

import com.stripe.android.paymentsheet.navigation.PaymentSheetScreen;

import composablelambda.ComposableLambda2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ComposableLambdaWithPager implements Function2 {
    // Selects which composable this lambda calls.
    public final int variant;
    public final Object first;
    public final Object second;
    /**
     * For variants 0 to 2 it feeds the flag computation; for variant 3 it is passed on raw.
     */
    public final int changed;

    /**
     * The parameter order puts first, changed and variant ahead of second, unlike the field order.
     */
    public ComposableLambdaWithPager(Object first, int changed, int variant, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        Composer composer;
        // composer is declared once and assigned in each branch; the default branch passes p1
        // directly instead.
        switch (this.variant) {
            case 0:
                composer = (Composer) p1;
                ((Number) p2).intValue();
                ActivityScoreScreenKt.ProgressIndicator((Modifier) this.first, (ActivityScoreState) this.second, composer, ComposeUtils.interleaveBits(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                composer = (Composer) p1;
                ((Number) p2).intValue();
                // second must already be a ComposableLambda2 here, while in variant 0 it is the
                // activity score state.
                ComposeHost.Wrapper((Modifier) this.first, (ComposableLambda2) this.second, composer, ComposeUtils.interleaveBits(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                composer = (Composer) p1;
                ((Number) p2).intValue();
                // Here first is a coroutine scope rather than a modifier.
                PagerViewKt.DotIndicator((CoroutineScope) this.first, (PagerState) this.second, composer, ComposeUtils.interleaveBits(this.changed | 1));
                return Unit.INSTANCE;
            // Any variant other than 0, 1 and 2 lands here, not just 3.
            default:
                // Unlike the other branches, the int argument is kept and forwarded.
                int intValue = ((Number) p2).intValue();
                return PaymentSheetScreen.SavedPaymentMethodConfirm.a((PaymentSheetScreen.SavedPaymentMethodConfirm) this.second, (Modifier) this.first, this.changed, (Composer) p1, intValue);
        }
    }

    public ComposableLambdaWithPager(PaymentSheetScreen.SavedPaymentMethodConfirm savedPaymentMethodConfirm, Modifier modifier, int changed) {
        this.variant = 3;
        this.second = savedPaymentMethodConfirm;
        this.first = modifier;
        this.changed = changed;
    }
}

/*
 * Acts as a Compose content lambda whose body is picked by switching_field: each case casts title
 * and content to the types it needs and passes them, with the Composer, to one screen or layout
 * function. Cases 3 and 4 return their callee's result; the other cases return Unit.
 */
package app.lambdas;

import androidx.compose.material3.w3_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.tooling.PreviewActivity;

import app.compose.lambda.ComposableLambda2;
import app.compose.layout.LayoutScope;
import app.compose.util.ComposeUtils;
import app.preview.PreviewInvoker;
import app.dorlenex.AppTheme;
import app.state3.ComposerDefaults;
import app.state3.CompositionProvider;
import app.theme.ThemeLocals;
import app.ui2.LambdaPair;

import com.stripe.android.customersheet.CustomerSheetViewState;
import com.stripe.android.customersheet.ui.CustomerSheetScreenKt;
import com.stripe.android.paymentsheet.ui.PaymentSheetScreenKt;
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel;

import io.bratavo.voi.feedback.endride.EndRideFeedbackKt;
import io.bratavo.voi.feedback.endride.OffboardingViewModel;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeSwitchLambda implements Function2 {
    public final Object content;
    public final Object title;
    /**
     * Values 0 to 4 select a case; any other value, negative included, runs the default preview
     * branch.
     */
    public final int switching_field;

    /**
     * The variant comes first here; title and content are only cast inside invoke, so a wrong type
     * fails there with ClassCastException.
     */
    public ComposeSwitchLambda(int i, Object obj, Object obj2) {
        this.switching_field = i;
        this.title = obj;
        this.content = obj2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Cases 3 and 4 forward this flag int unchanged, case 1 and the default test its two low
        // bits, and cases 0 and 2 ignore it.
        int intValue = ((Number) obj2).intValue();
        switch (this.switching_field) {
            case 0:
                EndRideFeedbackKt.feedbackOptionPicker((OffboardingViewModel.FeedbackOptions) this.title, (Function1) this.content, composer, ComposeUtils.interleaveBits(1));
                return Unit.a;
            case 1:
                // The second argument is false only when the two low bits equal 2, so 2 gives
                // false and 7 gives true; if the call returns false, composer.O() runs instead.
                if (composer.w(intValue & 1, (intValue & 3) != 2)) {
                    final ComposerDefaults composerDefaults = ComposerKt.a;
                    // Provides the current AppTheme through LOCAL_THEME and wraps title and
                    // content, as a LambdaPair of variant 1, in a composable lambda with a fixed
                    // key.
                    CompositionProvider.provide(ThemeLocals.LOCAL_THEME.provides(AppTheme.getCurrent(composer, 6)), (Function2) ComposableLambdaKt.b(1236486620, new LambdaPair(1, (ComposableLambda2) this.title, (ComposableLambda2) this.content), composer), composer, 56);
                } else {
                    composer.O();
                }
                return Unit.a;
            case 2:
                w3_2.a((LayoutScope) this.title, (ComposableLambda2) this.content, composer, ComposeUtils.interleaveBits(55));
                return Unit.a;
            case 3:
                return CustomerSheetScreenKt.c((CustomerSheetViewState) this.title, (Function1) this.content, composer, intValue);
            case 4:
                return PaymentSheetScreenKt.l((BaseSheetViewModel) this.title, (State) this.content, composer, intValue);
            default:
                int activityFlag = PreviewActivity.a0;
                if (composer.w(intValue & 1, (intValue & 3) != 2)) {
                    final ComposerDefaults composerDefaults2 = ComposerKt.a;
                    PreviewInvoker.invoke((String) this.title, (String) this.content, composer, new Object[0]);
                } else {
                    composer.O();
                }
                return Unit.a;
        }
    }

    /**
     * Here the variant is the last int, and flags is not stored.
     */
    public ComposeSwitchLambda(Object obj, Function function, int flags, int i) {
        this.switching_field = i;
        this.title = obj;
        this.content = function;
    }
}

/*
 * Serves as one two-argument callback whose meaning is set by variant. Some cases treat the
 * arguments as a Composer and a flag int, one as a tap position, one as a card brand and text, and
 * the default as login identifiers. receiver is cast to whatever object that case acts on.
 */
package app.lambdas;

import androidx.compose.foundation.text.T0_2;
import androidx.compose.foundation.text.w0_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.geometry.Offset;

import app.compose.util.ComposeUtils;
import app.coroutines.CoroutineLauncher;

import com.stripe.android.model.CardBrand;
import com.stripe.android.paymentelement.embedded.sheet.EmbeddedNavigator;
import com.stripe.android.paymentelement.embedded.sheet.EmbeddedSheetActivity;
import com.stripe.android.shoppay.ShopPayActivity;
import com.stripe.android.ui.core.elements.CvcController;

import io.bratavo.voi.feedback.endride.EndRideFeedbackKt;
import io.bratavo.voi.feedback.endride.OffboardingViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import login.KlarnaSignInResultContinuation;
import login.KlarnaSignInResultFailureContinuation;
import login.LoginViewModel;

public final class GestureLambda implements Function2 {
    /**
     * Cast in invoke to the type the chosen case expects; a mismatch throws ClassCastException
     * there.
     */
    public final Object receiver;
    public final int variant;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                EndRideFeedbackKt.phaseAnimation((OffboardingViewModel.FeedbackItem) this.receiver, (Composer) obj, ComposeUtils.interleaveBits(1));
                return Unit.a;
            case 1:
                ((w0_2) this.receiver).d(((Offset) obj2).j());
                return Unit.a;
            case 2:
                T0_2 $this$PaymentMethod = (T0_2) this.receiver;
                $this$PaymentMethod.b((Composer) obj, ComposeUtils.interleaveBits(1));
                return Unit.a;
            case 3:
                EmbeddedNavigator.Screen screen = (EmbeddedNavigator.Screen) this.receiver;
                return EmbeddedSheetActivity.s(screen, (Composer) obj, ((Number) obj2).intValue());
            case 4:
                return ShopPayActivity.q((ShopPayActivity) this.receiver, (Composer) obj, ((Number) obj2).intValue());
            case 5:
                // Here the arguments are a CardBrand and a String, and the callee's result is
                // returned.
                return CvcController.e((CvcController) this.receiver, (CardBrand) obj, (String) obj2);
            default:
                String userId = (String) obj;
                String emailAddress = (String) obj2;
                final LoginViewModel $this$recoverAndThen = (LoginViewModel) this.receiver;
                // While the login UI state reports loading, the call returns at once and nothing
                // is launched.
                if (((LoginViewModel.UiState) $this$recoverAndThen.$uiState$delegate.getValue()).isLoading) {
                    return Unit.a;
                }
                // A non-null user id starts the success continuation with both the id and the
                // email. A null id starts the failure continuation, which receives neither.
                if (userId != null) {
                    CoroutineLauncher.launch($this$recoverAndThen, null, null, new KlarnaSignInResultContinuation($this$recoverAndThen, userId, emailAddress, null), 3);
                } else {
                    CoroutineLauncher.launch($this$recoverAndThen, null, null, new KlarnaSignInResultFailureContinuation($this$recoverAndThen, null), 3);
                }
                return Unit.a;
        }
    }

    public GestureLambda(Object obj, int i) {
        this.variant = i;
        this.receiver = obj;
    }

    /**
     * The variant is the second int here, and the first is not stored.
     */
    public GestureLambda(int i, int i2, Object obj) {
        this.variant = i2;
        this.receiver = obj;
    }
}

/*
 * Two callbacks are selected by kind. Kind 0 reuses the government ID render state with an
 * EventDispatchFunction listener and returns Unit. Any other kind returns whatever
 * WalletScreenKt.o yields for the coroutine scope, the two Function1 callbacks and the payment
 * details.
 */
package app.actions;

import app.connection.CaptureUi;
import app.ui.lambdas.VideoCaptureModeResolver;
import app.verification.inquiry.GovernmentIdRenderHelpers;

import com.stripe.android.link.ui.wallet.WalletScreenKt;
import com.stripe.android.model.ConsumerPaymentDetails;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

import obnevel.EventDispatchFunction;

import workflow2.WorkflowContextAdapter;

public final class WalletAction implements Function0 {
    // Selects the branch run by invoke()
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    /**
     * The slot types depend on kind: sink, props, resolver and listener for 0; otherwise scope,
     * two callbacks and payment details. A mismatch fails only when invoke() casts the slots.
     */
    public final Object fourthArg;

    public WalletAction(Object firstArg, Object secondArg, Object thirdArg, Object fourthArg, int kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                EventDispatchFunction listener = (EventDispatchFunction) this.fourthArg;
                GovernmentIdRenderHelpers.reuseRenderState((WorkflowContextAdapter) this.firstArg, (CaptureUi.GovernmentIdStepProps) this.secondArg, (VideoCaptureModeResolver) this.thirdArg, listener);
                return Unit.INSTANCE;
            default:
                // The wallet call's result is returned unchanged, so this branch does not
                // necessarily yield Unit.
                return WalletScreenKt.o((CoroutineScope) this.firstArg, (Function1) this.secondArg, (Function1) this.thirdArg, (ConsumerPaymentDetails.PaymentDetails) this.fourthArg);
        }
    }
}

/*
 * Two callbacks share one class and are selected by kind. Kind 0 reuses the current government ID
 * render state with an EventCallback listener. Any other kind sends, through the event channel's
 * pending result, a SelfieResultAction that wraps a result, a mode and the flow held in the second
 * slot.
 */
package app.actions;

import app.connection.CaptureUi;
import app.lambdas2.SelfieResultAction;
import app.ui.lambdas.VideoCaptureModeResolver;
import app.verification.inquiry.GovernmentIdRenderHelpers;

import com.google.android.gms.internal.measurement.c0_2;
import com.jalrador.sdk2.inquiry.selfie.q_2;
import com.jalrador.sdk2.inquiry.selfie.u_2;

import events.EventChannel;
import events.PendingResult2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ui.events.EventCallback;

import workflow2.WorkflowContextAdapter;

public final class SelfieSwitchAction implements Function0 {
    // Selects the branch run by invoke()
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    /**
     * The slot types depend on kind: for 0 they are sink, props, resolver and callback; otherwise
     * they are event payload, flow, result and mode.
     */
    public final Object fourthArg;

    public SelfieSwitchAction(Object firstArg, Object secondArg, Object thirdArg, Object fourthArg, int kind) {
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
                GovernmentIdRenderHelpers.reuseRenderState((WorkflowContextAdapter) this.firstArg, (CaptureUi.GovernmentIdStepProps) this.secondArg, (VideoCaptureModeResolver) this.thirdArg, (EventCallback) this.fourthArg);
                return Unit.INSTANCE;
            default:
                PendingResult2 pending = ((EventChannel.EventPayload) this.firstArg).channel.pending();
                q_2.m_2 result = (q_2.m_2) this.thirdArg;
                u_2.b_2 mode = (u_2.b_2) this.fourthArg;
                u_2 flow = (u_2) this.secondArg;
                // The same flow instance goes both to the outer call and into the
                // SelfieResultAction, together with the fixed selector 4.
                pending.send(c0_2.d(flow, new SelfieResultAction(result, mode, flow, 4)));
                return Unit.INSTANCE;
        }
    }
}

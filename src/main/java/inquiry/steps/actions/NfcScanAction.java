/*
 * A Function0 with two behaviours picked by which constructor built it. Mode 0 updates a
 * GovernmentIdNfcScanComponent's state and then sends a handler-based event to the sink; mode 1
 * sends an event built from its captured selfie-side objects. Both send through
 * eventPayload.context.sink() and return Unit.
 */
package inquiry.steps.actions;

import android.os.Parcelable;

import app.inquiry.components.MaskedInputHost;
import events.EventRenderer;
import events.PendingResult2;
import app.factories.ComponentStateHolder;

import com.google.android.gms.internal.measurement.c0_2;
import com.jalrador.sdk2.inquiry.steps.ui.components.GovernmentIdNfcScanComponent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NfcScanAction implements Function0 {
    /**
     * 0 from the first constructor, 1 from the second; invoke treats any non-zero value as the
     * second case.
     */
    public final int mode;
    /**
     * subject, handle and extra are typed per mode and cast back in invoke, so values from one
     * mode used in the other throw ClassCastException.
     */
    public final Object subject;
    public final Object handle;
    public final Parcelable extra;
    public final EventRenderer.EventPayload eventPayload;

    public NfcScanAction(MaskedInputHost component, ActionHandler handler,
                         ActionPayload payload, EventRenderer.EventPayload eventPayload) {
        mode = 0;
        subject = component;
        handle = handler;
        extra = payload;
        this.eventPayload = eventPayload;
    }

    public NfcScanAction(EventRenderer.EventPayload eventPayload,
                         com.jalrador.sdk2.inquiry.selfie.u_2 subject,
                         com.jalrador.sdk2.inquiry.selfie.q_2.l_2 handle,
                         com.jalrador.sdk2.inquiry.selfie.u_2.b_2 extra) {
        mode = 1;
        this.eventPayload = eventPayload;
        this.subject = subject;
        this.handle = handle;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                MaskedInputHost hostCandidate = (MaskedInputHost) subject;
                // Any host that is not a GovernmentIdNfcScanComponent, null included, does nothing
                // and still returns Unit.
                if (hostCandidate != null && hostCandidate instanceof GovernmentIdNfcScanComponent) {
                    GovernmentIdNfcScanComponent nfcComponent = (GovernmentIdNfcScanComponent) hostCandidate;
                    ActionPayload payloadRef = (ActionPayload) extra;
                    // The payload must be an ActionPayloadItem or this cast throws.
                    ActionPayload.ActionPayloadItem payloadItem =
                            (ActionPayload.ActionPayloadItem) payloadRef;
                    EventRenderer.EventPayload eventPayloadRef = eventPayload;
                    ActionHandler targetHandler = (ActionHandler) handle;
                    // getClass forces a NullPointerException on a null handler before any state
                    // changes.
                    targetHandler.getClass();
                    // State is updated first; if this throws, nothing is sent to the sink.
                    ActionHandler.updateComponentState(nfcComponent, payloadItem, true);
                    PendingResult2 eventSink = eventPayloadRef.context.sink();
                    ComponentStateHolder lambda = new ComponentStateHolder(3, nfcComponent, payloadItem);
                    eventSink.send(c0_2.d(targetHandler, lambda));
                }
                return Unit.INSTANCE;
            }
            default: {
                // The sink is fetched on each invoke, not at construction.
                PendingResult2 consumer = eventPayload.context.sink();
                com.jalrador.sdk2.inquiry.selfie.q_2.l_2 selfieFrame =
                        (com.jalrador.sdk2.inquiry.selfie.q_2.l_2) handle;
                com.jalrador.sdk2.inquiry.selfie.u_2.b_2 captureMode =
                        (com.jalrador.sdk2.inquiry.selfie.u_2.b_2) extra;
                com.jalrador.sdk2.inquiry.selfie.u_2 captureFlow =
                        (com.jalrador.sdk2.inquiry.selfie.u_2) subject;
                ActionDispatchLambda2 actionDispatch = new ActionDispatchLambda2(
                        selfieFrame, captureMode, captureFlow, 3);
                consumer.send(c0_2.d(captureFlow, actionDispatch));
                return Unit.INSTANCE;
            }
        }
    }
}

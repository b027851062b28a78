/*
 * Acts only for a GovernmentIdNfcScanComponent whose GovernmentIdNfcScan, read from its b field,
 * names an unable-to-scan transition component: it then updates the component state and sends a
 * DispatchLambda through the event sink. In every other case it does nothing; it always returns
 * Unit.
 */
package inquiry.steps.actions;

import com.jalrador.sdk2.inquiry.network.dto.ui.components.GovernmentIdNfcScan;
import com.jalrador.sdk2.inquiry.steps.ui.components.GovernmentIdNfcScanComponent;

import app.inquiry.components.MaskedInputHost;
import events.EventRenderer;
import events.PendingResult2;
import app.lambdas.DispatchLambda;

import com.google.android.gms.internal.measurement.c0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import text.StringUtils3;

public final class NfcScanTransitionAction implements Function0 {
    public final MaskedInputHost component;
    public final ActionHandler handler;
    public final ActionPayload payload;
    public final EventRenderer.EventPayload eventPayload;

    public NfcScanTransitionAction(MaskedInputHost component, ActionHandler handler,
                                   ActionPayload payload, EventRenderer.EventPayload eventPayload) {
        this.component = component;
        this.handler = handler;
        this.payload = payload;
        this.eventPayload = eventPayload;
    }

    @Override
    public final Object invoke() {
        MaskedInputHost hostCandidate = component;
        if (hostCandidate != null && (hostCandidate instanceof GovernmentIdNfcScanComponent)) {
            GovernmentIdNfcScanComponent nfcComponent = (GovernmentIdNfcScanComponent) hostCandidate;
            GovernmentIdNfcScan remoteComponent = nfcComponent.b;
            GovernmentIdNfcScan.Attributes attributes = remoteComponent.getAttributes();
            // Missing attributes, a null name or a blank one such as spaces only all skip the
            // dispatch.
            if (attributes != null) {
                String transitionName = attributes.getUnableToScanTransitionComponentName();
                if (transitionName != null && !StringUtils3.isBlank(transitionName)) {
                    ActionPayload payloadRef = payload;
                    ActionPayload.ActionPayloadItem payloadItem =
                            (ActionPayload.ActionPayloadItem) payloadRef;
                    ActionHandler targetHandler = handler;
                    // A null handler fails here with NullPointerException, before the component
                    // state is touched.
                    targetHandler.getClass();
                    ActionHandler.updateComponentState(hostCandidate, payloadItem, true);
                    PendingResult2 eventSink = eventPayload.context.sink();
                    // DispatchLambda gets tag 5 plus the original payload and host, not the cast
                    // item.
                    DispatchLambda lambda = new DispatchLambda(5, payloadRef, hostCandidate);
                    eventSink.send(c0_2.d(targetHandler, lambda));
                }
            }
        }
        return Unit.INSTANCE;
    }
}

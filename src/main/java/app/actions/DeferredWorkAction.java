/*
 * Holds a target, two arguments and a tag, and on invoke() runs one of five deferred steps for the
 * government-ID and selfie flows. Tags 0 and 3 hand their arguments to a render helper with a true
 * flag, and tag 1 records an analytics status event and then runs a callback. Tag 2 and the
 * default branch read the current workflow state and replace it only when it has the expected
 * type, leaving it untouched otherwise. Every branch returns Unit.
 */
package app.actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import activityscore3.ActivityScoreBaseViewModel;
import velvivik.StatusEvent;
import app.connection.CaptureConfigs;
import app.connection.ConnectionState;
import app.connection.GovernmentIdStep;
import app.event.EventHandler;
import app.factory3.TaggedAction;
import app.verification.inquiry.GovernmentIdRenderHelpers;
import app.controller.SelfieFlowUtils;
import app.controller.SelfieStepStateManager;
import app.selfieflow.SelfieHost;
import app.ui.lambdas.ConnectionStatus;
import app.workflow2.WorkflowActionScope;
import workflow2.WorkflowContextAdapter;
import workflow2.WorkflowState;

public final class DeferredWorkAction implements Function0 {
    public final Object target;
    public final Object first;
    public final Object second;
    public final int tag;

    public DeferredWorkAction(Object obj, Object obj2, Object obj3, int tag) {
        this.tag = tag;
        this.target = obj;
        this.first = obj2;
        this.second = obj3;
    }

    @Override
    public final Object invoke() {
        switch (tag) {
            case 0:
                GovernmentIdRenderHelpers.startCapture(((FlowState) target).scope, (WorkflowContextAdapter) first, (GovernmentIdStep.Props) second, true);
                return Unit.INSTANCE;
            case 1: {
                // Because the argument is cast to String, the Object overload of valueOf is
                // chosen, so a null argument becomes the text "null" rather than throwing.
                String value = String.valueOf((String) first);
                ActivityScoreBaseViewModel viewModel = (ActivityScoreBaseViewModel) target;
                String screenId = viewModel.screenId;
                StatusEvent statusEvent = new StatusEvent(screenId, value);
                viewModel.analytics.track(statusEvent);
                ((Function0) second).invoke();
                return Unit.INSTANCE;
            }
            case 2: {
                SelfieStepStateManager manager = (SelfieStepStateManager) target;
                WorkflowState workflowState = manager.stateHolder.getState();
                com.jalrador.sdk2.inquiry.selfie.q_2.m_2 currentState;
                if (workflowState instanceof com.jalrador.sdk2.inquiry.selfie.q_2.m_2) {
                    currentState = (com.jalrador.sdk2.inquiry.selfie.q_2.m_2) workflowState;
                } else {
                    currentState = null;
                }

                // When the holder no longer holds the expected state type, the step does nothing,
                // so a late call cannot overwrite a newer state.
                if (currentState == null) {
                    return Unit.INSTANCE;
                }

                long currentTimeMillis = System.currentTimeMillis();
                com.jalrador.sdk2.inquiry.selfie.q_2.m_2 capturedState = (com.jalrador.sdk2.inquiry.selfie.q_2.m_2) first;
                long captureTime = capturedState.i;
                WorkflowContextAdapter<com.jalrador.sdk2.inquiry.selfie.q_2> stateHolder = manager.stateHolder;
                // This is read before setState, so the new state embeds the holder's state as it
                // was before this replacement.
                com.jalrador.sdk2.inquiry.selfie.q_2 previousState = SelfieFlowUtils.currentState(stateHolder, false);
                com.jalrador.sdk2.inquiry.selfie.g_2 captureMode = ((com.jalrador.sdk2.inquiry.selfie.u_2.b_2) second).A;
                stateHolder.setState(new com.jalrador.sdk2.inquiry.selfie.q_2.e_2(currentState.j, currentState.e, currentTimeMillis, currentState.h, captureTime, previousState, captureMode, capturedState.m, capturedState.n, capturedState.o));
                // The observer receives the state that was current before the replacement, not the
                // newly built one.
                manager.captureObserver.onCaptured(currentState);
                return Unit.INSTANCE;
            }
            case 3:
                com.jalrador.sdk2.inquiry.selfie.E_2.e(((SelfieHost) target).renderer, (EventHandler.EventPayload) first,
                        (com.jalrador.sdk2.inquiry.selfie.u_2.b_2) second, true);
                return Unit.INSTANCE;
            default: {
                WorkflowActionScope scope = (com.jalrador.sdk2.inquiry.governmentid.persona_workflow.a_2) target;
                WorkflowState workflowState = scope.stateHolder.getState();
                ConnectionState.CapturedState currentState;
                if (workflowState instanceof ConnectionState.CapturedState) {
                    currentState = (ConnectionState.CapturedState) workflowState;
                } else {
                    currentState = null;
                }

                if (currentState == null) {
                    return Unit.INSTANCE;
                }

                ConnectionState.CapturedState requestedState = (ConnectionState.CapturedState) first;
                GovernmentIdStep.Props props = (GovernmentIdStep.Props) second;
                // The new connected state starts as Disconnected, and DispatchAction tag 0 is one
                // place that later rewrites the status of a ConnectedState from the resolver. The
                // requested state supplies the part, uploads, config and label, and the current
                // state supplies the part list and index. The capture config is chosen for the
                // requested part's side.
                scope.setState(new ConnectionState.ConnectedState(requestedState.currentPart, requestedState.uploads,
                        requestedState.config, CaptureConfigs.forSide(props, requestedState.currentPart.side),
                        currentState.parts, currentState.partIndex,
                        GovernmentIdRenderHelpers.currentState(scope.stateHolder, false), ConnectionStatus.Disconnected,
                        props.config.id, null, false, false, requestedState.label, null, new TaggedAction(scope, 14),
                        11776));
                return Unit.INSTANCE;
            }
        }
    }
}

/*
 * A zero-argument callback that reuses the current government ID render state by passing its
 * stored sink, props, resolver and ActionLambda2 listener to
 * GovernmentIdRenderHelpers.reuseRenderState, then returns Unit.
 */
package app.actions;

import app.connection.CaptureUi;
import app.dispatch5.ActionLambda2;
import app.ui.lambdas.VideoCaptureModeResolver;
import app.verification.inquiry.GovernmentIdRenderHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import workflow2.WorkflowContextAdapter;

public final class SheetAction implements Function0 {
    public final WorkflowContextAdapter sink;
    public final CaptureUi.GovernmentIdStepProps request;
    public final VideoCaptureModeResolver checker;
    public final ActionLambda2 listener;

    public SheetAction(WorkflowContextAdapter sink, CaptureUi.GovernmentIdStepProps request, VideoCaptureModeResolver checker, ActionLambda2 listener) {
        this.sink = sink;
        this.request = request;
        this.checker = checker;
        this.listener = listener;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ActionLambda2 listener = this.listener;
        // Unlike SwitchAction kind 0, a resolver is passed here rather than null.
        GovernmentIdRenderHelpers.reuseRenderState(this.sink, this.request, this.checker, listener);
        return Unit.INSTANCE;
    }
}

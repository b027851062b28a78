/*
 * A zero-argument callback that hands its stored sink, step props, resolver and LambdaDispatcher
 * listener to GovernmentIdRenderHelpers.reuseRenderState; it keeps no state of its own and always
 * returns Unit.
 */
package app.actions;

import app.connection.CaptureUi;
import app.ui.lambdas.VideoCaptureModeResolver;
import app.verification.inquiry.GovernmentIdRenderHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ui.callbacks.LambdaDispatcher;

import workflow2.WorkflowContextAdapter;

public final class ListenerAction implements Function0 {
    public final WorkflowContextAdapter sink;
    public final CaptureUi.GovernmentIdStepProps request;
    public final VideoCaptureModeResolver checker;
    public final LambdaDispatcher listener;

    public ListenerAction(WorkflowContextAdapter sink, CaptureUi.GovernmentIdStepProps request, VideoCaptureModeResolver checker, LambdaDispatcher listener) {
        this.sink = sink;
        this.request = request;
        this.checker = checker;
        this.listener = listener;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        LambdaDispatcher listener = this.listener;
        // The listener type is the only difference from SheetAction, which makes the same call
        // with an ActionLambda2.
        GovernmentIdRenderHelpers.reuseRenderState(this.sink, this.request, this.checker, listener);
        return Unit.INSTANCE;
    }
}

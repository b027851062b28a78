/*
 * Refreshes the permissions a government ID step needs, using the owning renderer's application
 * context. Rather than passing a fixed true, it asks the resolver whether the props use stream or
 * upload and forwards that answer.
 */
package app.actions;

import android.content.Context;

import app.connection.CaptureUi;
import app.ui.lambdas.VideoCaptureModeResolver;
import app.verification.inquiry.GovernmentIdRenderHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import workflow2.WorkflowContextAdapter;

public final class ContextDispatchAction implements Function0 {
    public final GovIdCaptureRenderer owner;
    public final WorkflowContextAdapter eventSink;
    public final CaptureUi.GovernmentIdStepProps request;
    public final VideoCaptureModeResolver checker;

    public ContextDispatchAction(GovIdCaptureRenderer owner, WorkflowContextAdapter eventSink, CaptureUi.GovernmentIdStepProps request, VideoCaptureModeResolver checker) {
        this.owner = owner;
        this.eventSink = eventSink;
        this.request = request;
        this.checker = checker;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The context is read from the owner on each invoke, not captured when the action is
        // built.
        Context context = this.owner.appContext;
        CaptureUi.GovernmentIdStepProps props = this.request;
        // The flag is computed per call from the stored props, so it reflects their state at the
        // moment the action runs.
        boolean usesStreamOrUpload = this.checker.usesStreamOrUpload(props);
        GovernmentIdRenderHelpers.updateRequiredPermissions(context, this.eventSink, props, usesStreamOrUpload);
        return Unit.INSTANCE;
    }
}

/*
 * A zero-argument action that asks GovernmentIdRenderHelpers to push the next render state for a
 * government ID step. The state is built from the step config, the current component styles and
 * the request props, and nothing is pushed when no styles are available.
 */
package app.actions;

import app.camera2.CameraProperties;
import app.connection.CaptureStep;
import app.connection.CaptureUi;
import app.connection.ComponentStyles;
import app.ui.lambdas.VideoCaptureModeResolver;
import app.verification.inquiry.GovernmentIdRenderHelpers;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import workflow2.WorkflowContextAdapter;

public final class ConfigRequestAction implements Function0 {
    public final ComponentStyles state;
    public final CaptureStep.Config config;
    public final WorkflowContextAdapter sink;
    public final CaptureUi.GovernmentIdStepProps request;
    public final VideoCaptureModeResolver checker;

    public ConfigRequestAction(ComponentStyles state, CaptureStep.Config config, WorkflowContextAdapter sink, CaptureUi.GovernmentIdStepProps request, VideoCaptureModeResolver checker) {
        this.state = state;
        this.config = config;
        this.sink = sink;
        this.request = request;
        this.checker = checker;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ComponentStyles state = this.state;
        // The styles supply the entry list passed below, so without them the action returns Unit
        // and leaves the sink untouched.
        if (state == null) {
            return Unit.INSTANCE;
        }
        CaptureStep.Config config = this.config;
        CameraProperties cameraProperties = config.cameraProperties;
        ArrayList arrayList = state.entries;
        String str = config.stepName;
        // The camera properties, entry list and step name are read from config and state on each
        // call, so every invocation uses their current contents; the entry list is passed by
        // reference, not copied here.
        GovernmentIdRenderHelpers.pushNextRenderState(config, this.sink, this.request, null, state, this.checker, cameraProperties, false, arrayList, -1, null, str, 1152);
        return Unit.INSTANCE;
    }
}

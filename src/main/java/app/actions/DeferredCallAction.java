/*
 * Packs up to four arguments and an integer tag so that a later invoke() runs one of two calls:
 * tag 0 checks the government-ID connection with a workflow context, props, a capture-mode
 * resolver and a callback, while every other tag runs a camera capture; both branches return Unit.
 */
package app.actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ui.callbacks.TaggedCallback;
import app.capture.CaptureOutput;
import app.connection.GovernmentIdStep;
import app.factory3.CameraScreenRunner;
import app.verification.inquiry.GovernmentIdRenderHelpers;
import app.ui.lambdas.VideoCaptureModeResolver;
import workflow2.WorkflowContextAdapter;

public final class DeferredCallAction implements Function0 {
    public final Object third;
    public final Object target;
    public final Object first;
    public final Object second;
    public final int tag;

    public DeferredCallAction(Object obj, Object obj2, Object obj3, Object obj4, int tag) {
        this.tag = tag;
        this.target = obj;
        this.first = obj2;
        this.second = obj3;
        this.third = obj4;
    }

    @Override
    public final Object invoke() {
        // The fields are cast only here, so an argument of the wrong type for the tag surfaces as
        // a ClassCastException when the action is invoked, not when it is built.
        switch (tag) {
            case 0: {
                TaggedCallback callback = (TaggedCallback) third;
                GovernmentIdRenderHelpers.checkConnection((WorkflowContextAdapter) target, (GovernmentIdStep.Props) first, (VideoCaptureModeResolver) second, callback);
                return Unit.INSTANCE;
            }
            default:
                CameraScreenRunner.runCapture((CameraScreenRunner) target, (com.jalrador.sdk2.inquiry.selfie.u_2.d_2.a_2) first, (CaptureOutput) second,
                        (com.jalrador.sdk2.inquiry.selfie.u_2.d_2.a_2.a_3) third);
                return Unit.INSTANCE;
        }
    }
}

/*
 * Dispatches apply on the case number fixed at construction to one of three calls. In cases 0 and
 * 1 the stored target is a Function1, passed with the input to DelayedInvokeRepository.listInvoke
 * or FlowWrapper.wrapDeferredFlow.
 */
package com.telrofen.welcome_sdk.data.local.mapper.transforms.stage_a;

import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.data.local.delayed.transforms.stage_g.FlowWrapper;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.Something;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.scan_steps.Selfie;

import kotlin.jvm.functions.Function1;

public final class SwitchSelfieMapper implements ThrowingFunction {
    // Selects which call apply() dispatches to
    public final int caseId;
    public final Object target;

    public SwitchSelfieMapper(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.caseId) {
            case 0:
                return DelayedInvokeRepository.listInvoke(obj, (Function1) this.target);
            case 1:
                return FlowWrapper.wrapDeferredFlow(obj, (Function1) this.target);
            // Any other caseId needs a Selfie target and a Something input; if either does not
            // match, its cast throws ClassCastException.
            default:
                return Selfie.mapSomething((Selfie) this.target, (Something) obj);
        }
    }
}

/*
 * Wraps a Function1 and a case number so one ThrowingFunction class can stand for three helpers.
 * Case 0 calls DelayedInvokeRepository.singleInvoke, case 1 calls FlowWrapper.wrapFlowAlt, and any
 * other value calls SyncSource.SyncHelper.transform, each with the input and the function.
 */
package com.telrofen.welcome_sdk.data.local.mapper.transforms.stage_a;

import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.data.local.delayed.transforms.stage_g.FlowWrapper;
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.SyncSource;

import kotlin.jvm.functions.Function1;

public final class SwitchFunctionMapper implements ThrowingFunction {
    // Selects which call apply() dispatches to
    public final int caseId;
    public final Function1 function;

    public SwitchFunctionMapper(Function1 function1, int i) {
        this.caseId = i;
        this.function = function1;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.caseId) {
            case 0:
                return DelayedInvokeRepository.singleInvoke(obj, this.function);
            case 1:
                return FlowWrapper.wrapFlowAlt(obj, this.function);
            // Reached for caseId 2 and also for any unexpected value.
            default:
                return SyncSource.SyncHelper.transform(obj, this.function);
        }
    }
}

/*
 * Chooses between two static helpers by the case number given at construction. For case 0 it
 * passes the input and the stored Function1 to DelayedLiftRepository.liftMaybe, and for any other
 * value to ApproveActivity.applyMapper.
 */
package com.telrofen.welcome_sdk.data.local.delayedonboarding.repository;

import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.ui.approve.ApproveActivity;

import kotlin.jvm.functions.Function1;

public final class SwitchApproveMapper implements ThrowingFunction {
    // Selects which call apply() dispatches to
    public final int caseId;
    public final Function1 function;

    public SwitchApproveMapper(Function1 function1, int i) {
        this.caseId = i;
        this.function = function1;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.caseId) {
            case 0:
                return DelayedLiftRepository.liftMaybe(obj, this.function);
            // Taken for any caseId except 0, not just for 1.
            default:
                return ApproveActivity.applyMapper(obj, this.function);
        }
    }
}

/*
 * Routes each input through one of three static helpers, chosen by the case number fixed at
 * construction. Every branch passes the input first and the stored Function1 second, and returns
 * whatever that helper returns.
 */
package com.telrofen.welcome_sdk.data.local.delayed.repository;

import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.data.local.delayed.DelayedOnboardingRepository;
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.document.DocumentUploader;

import kotlin.jvm.functions.Function1;

public final class SwitchTransformMapper implements ThrowingFunction {
    // Selects which call apply() dispatches to
    public final int caseId;
    public final Function1 function;

    public SwitchTransformMapper(Function1 function1, int i) {
        this.caseId = i;
        this.function = function1;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.caseId) {
            case 0:
                return PendingRecordsStore.applyCompletable(obj, this.function);
            case 1:
                return DelayedOnboardingRepository.toSingleEntity(obj, this.function);
            // Every caseId other than 0 and 1, such as 2, goes to DocumentUploader.invokeMapper.
            default:
                return DocumentUploader.invokeMapper(obj, this.function);
        }
    }
}

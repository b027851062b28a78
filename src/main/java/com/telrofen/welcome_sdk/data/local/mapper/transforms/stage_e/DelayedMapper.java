/*
 * Switches between two conversions on the case number fixed at construction. Case 0 hands the
 * input and the stored Function1 to LocalMapper.applyConversion, and any other value hands them to
 * DefaultDelayedOnboardingStore.applyConversion. It returns the chosen helper's result.
 */
package com.telrofen.welcome_sdk.data.local.mapper.transforms.stage_e;

import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.scan.DefaultDelayedOnboardingStore;

import kotlin.jvm.functions.Function1;

public final class DelayedMapper implements ThrowingFunction {
    // Selects which call apply() dispatches to
    public final int caseId;
    public final Function1 function;

    public DelayedMapper(Function1 function1, int i) {
        this.caseId = i;
        this.function = function1;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.caseId) {
            case 0:
                return LocalMapper.applyConversion(obj, this.function);
            default:
                return DefaultDelayedOnboardingStore.applyConversion(obj, this.function);
        }
    }
}

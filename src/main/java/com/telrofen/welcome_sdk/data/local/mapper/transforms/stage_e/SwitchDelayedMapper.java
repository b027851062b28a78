/*
 * Dispatches apply by the case number stored at construction. Case 0 goes to
 * LocalMapper.applyMapper, case 1 to DefaultDelayedOnboardingStore.applyPair, and any other value
 * to BannerSuspendLambda.applyMapper. Each gets the input first and the stored Function1 second.
 */
package com.telrofen.welcome_sdk.data.local.mapper.transforms.stage_e;

import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.core.BannerSuspendLambda;
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.scan.DefaultDelayedOnboardingStore;

import kotlin.jvm.functions.Function1;

public final class SwitchDelayedMapper implements ThrowingFunction {
    // Selects which call apply() dispatches to
    public final int caseId;
    public final Function1 function;

    public SwitchDelayedMapper(Function1 function1, int i) {
        this.caseId = i;
        this.function = function1;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.caseId) {
            case 0:
                return LocalMapper.applyMapper(obj, this.function);
            case 1:
                return DefaultDelayedOnboardingStore.applyPair(obj, this.function);
            // Covers caseId 2 and every other unlisted value.
            default:
                return BannerSuspendLambda.applyMapper(obj, this.function);
        }
    }
}

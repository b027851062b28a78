/*
 * Picks one of two static helpers by the case number stored at construction. Case 0 lifts the
 * input through DelayedLiftRepository.liftQuery, and every other value hands it to
 * Passport.applySelector; both calls also get the stored Function1.
 */
package com.telrofen.welcome_sdk.data.local.delayedonboarding.repository;

import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.ui.camera.video_selfie.scan_steps.Passport;

import kotlin.jvm.functions.Function1;

public final class SwitchPassportOnlyMapper implements ThrowingFunction {
    // Selects which call apply() dispatches to
    public final int caseId;
    public final Function1 function;

    public SwitchPassportOnlyMapper(Function1 function1, int i) {
        this.caseId = i;
        this.function = function1;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.caseId) {
            case 0:
                return DelayedLiftRepository.liftQuery(obj, this.function);
            default:
                return Passport.applySelector(obj, this.function);
        }
    }
}

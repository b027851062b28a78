/*
 * Selects one of three calls by the case number given at construction, with one untyped target
 * shared between them. Cases 0 and 1 treat the target as a Function1 that is passed along with the
 * input. Any other value treats it as the SelfieActivity whose mapResult receives the input.
 */
package com.telrofen.welcome_sdk.data.local.delayedonboarding.repository;

import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.ui.camera.selfie.SelfieActivity;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.scan_steps.Passport;

import kotlin.jvm.functions.Function1;

public final class SwitchSelfieActivityMapper implements ThrowingFunction {
    // Selects which call apply() dispatches to
    public final int caseId;
    public final Object target;

    public SwitchSelfieActivityMapper(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.caseId) {
            case 0:
                return DelayedLiftRepository.liftList(obj, (Function1) this.target);
            case 1:
                return Passport.applyProjection(obj, (Function1) this.target);
            default:
                return SelfieActivity.mapResult((SelfieActivity) this.target, obj);
        }
    }
}

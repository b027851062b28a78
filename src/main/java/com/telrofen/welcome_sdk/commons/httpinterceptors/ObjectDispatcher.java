/*
 * ThrowingFunction whose apply hands its input, together with the stored argument, to one of
 * several static helpers. The helper is chosen by the integer kind fixed at construction. Kinds 0
 * to 5 treat the argument as a Function1 and pass it on with the input. Any other kind, including
 * negatives, treats the argument as a BaseValidationPresenter and the input as a Throwable for
 * error handling.
 */
package com.telrofen.welcome_sdk.commons.httpinterceptors;

import com.telrofen.welcome_sdk.commons.video_upload.VideoUploadJobService;
import com.telrofen.welcome_sdk.data.local.delayedonboarding.repository.DelayedOnboardingRepository;
import com.telrofen.welcome_sdk.ui.approve.ApproveActivity;
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.BaseValidationPresenter;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.scan_steps.Passport;
import com.telrofen.welcome_sdk.ui.government_validation.GovernmentValidationPresenter;

import app.functions2.ThrowingFunction;
import kotlin.jvm.functions.Function1;

public final class ObjectDispatcher implements ThrowingFunction {
    public final int kind;
    /**
     * The type this must have depends on kind. A mismatched pair is not caught at construction and
     * fails with ClassCastException only when apply runs.
     */
    public final Object argument;

    public ObjectDispatcher(Object obj, int i) {
        this.kind = i;
        this.argument = obj;
    }

    @Override // app.functions2.ThrowingFunction
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return ErrorHandlingCallAdapter.toMaybe(obj, (Function1) this.argument);
            case 1:
                return VideoUploadJobService.toMaybe(obj, (Function1) this.argument);
            case 2:
                return DelayedOnboardingRepository.liftSingle(obj, (Function1) this.argument);
            case 3:
                return ApproveActivity.toMaybe(obj, (Function1) this.argument);
            case 4:
                return Passport.toMaybe(obj, (Function1) this.argument);
            case 5:
                return GovernmentValidationPresenter.toMaybe(obj, (Function1) this.argument);
            default:
                return BaseValidationPresenter.handleError((BaseValidationPresenter) this.argument, (Throwable) obj);
        }
    }
}

/*
 * One RxJava Function class serves four mappings, chosen by kind when the object is built. apply
 * casts the two stored values and the incoming item to the types that branch needs, then returns
 * the result of the matching static helper. The stored values are passed before the item, so each
 * helper receives its context objects first.
 */
package com.telrofen.welcome_sdk;

import io.reactivex.functions.Function;

import com.telrofen.welcome_sdk.data.ImageType;
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository;
import com.telrofen.welcome_sdk.data.remote.beans.OnboardingRequest;
import com.telrofen.welcome_sdk.data.remote.beans.OnboardingResponse;
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.BaseValidationPresenter;
import com.telrofen.welcome_sdk.ui.results.ResultsActivity;

public final class SwitchingBinaryFunction implements Function {
    /**
     * Selects the branch in apply. Values 0, 1 and 2 pick the first three helpers, and any other
     * value, such as 3 or -1, reaches ResultsActivity.mapImagesResult.
     */
    public final int kind;
    /**
     * The meaning of first and second depends on kind. If kind and the stored types do not match,
     * the error shows only when apply runs, as a ClassCastException.
     */
    public final Object first;
    public final Object second;

    public SwitchingBinaryFunction(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return IncodeWelcome.createI2((SessionConfig) this.first, (IncodeWelcome) this.second, obj);
            case 1:
                return IncodeWelcomeRepository.mapOnboardingResponse((IncodeWelcomeRepository) this.first, (OnboardingRequest) this.second, (OnboardingResponse) obj);
            case 2:
                return BaseValidationPresenter.handleValidationResult((BaseValidationPresenter) this.first, (Runnable) this.second, (BaseValidationPresenter.IdValidationResult) obj);
            default:
                return ResultsActivity.mapImagesResult((ResultsActivity) this.first, (ImageType[]) this.second, (Boolean) obj);
        }
    }
}

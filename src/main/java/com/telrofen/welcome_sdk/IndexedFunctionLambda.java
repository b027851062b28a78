/*
 * RxJava Function that maps each value through one of six static helpers chosen by the
 * constructor's index. Each helper receives the value and the stored Function1, and its return
 * value goes downstream. Indexes 0 to 4 are explicit, and any other value goes to
 * GeolocationPresenter.dispatchForString.
 */
package com.telrofen.welcome_sdk;

import com.telrofen.welcome_sdk.commons.utils.FeatureConfigResponse;
import com.telrofen.welcome_sdk.data.local.delayed.access.flow.FlowMapper;
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.facematch.DelayedOnboardingRepositoryImpl;
import com.telrofen.welcome_sdk.ui.geolocation.GeolocationPresenter;

import kotlin.jvm.functions.Function1;

public final class IndexedFunctionLambda implements io.reactivex.functions.Function {
    public final int index;
    public final Function1 function;

    /**
     * The function is passed on unchanged to whichever helper the index selects; this class never
     * calls it itself.
     */
    public IndexedFunctionLambda(Function1 function, int index) {
        this.index = index;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.index) {
            case 0:
                return IncodeWelcome.mapWithFunction(obj, this.function);
            case 1:
                return FeatureConfigResponse.applyMapping(obj, this.function);
            case 2:
                return FlowMapper.wrapFlow(obj, this.function);
            case 3:
                return DelayedOnboardingRepositoryImpl.invokeSingle(obj, this.function);
            case 4:
                return ContextMenuDefaults.mapValue(obj, this.function);
            default:
                return GeolocationPresenter.dispatchForString(obj, this.function);
        }
    }
}

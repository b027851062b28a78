/*
 * Turns a kind number and a Function1 into a ThrowingFunction whose apply returns the result of
 * one of seven static mappers. Kinds 0 and 1 use IncodeWelcome and its SessionCreationHandler, and
 * kind 2 the device environment checker. Kinds 3 to 5 use the delayed onboarding repository, local
 * data source and processor. Kind 6 or any unlisted value uses ContextMenuDefaults.mapResponse,
 * and whatever the chosen mapper returns or throws passes straight through apply.
 */
package com.telrofen.welcome_sdk;

import com.telrofen.welcome_sdk.commons.utils.DeviceEnvironmentChecker;
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.sync.DelayedOnboardingProcessor;
import com.telrofen.welcome_sdk.data.local.storage.LocalDataSource;
import com.telrofen.welcome_sdk.data.local.storage.onboarding.repository.DelayedOnboardingRepository;

import kotlin.jvm.functions.Function1;

import app.functions2.ThrowingFunction;

public final class FunctionMapper implements ThrowingFunction {
    public final int kind;
    public final Function1 function;

    public FunctionMapper(Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0:
                return IncodeWelcome.mapResult(obj, this.function);
            case 1:
                return IncodeWelcome.SessionCreationHandler.runFlow(obj, this.function);
            case 2:
                return DeviceEnvironmentChecker.mapResult(obj, this.function);
            case 3:
                return DelayedOnboardingRepository.mapResult(obj, this.function);
            case 4:
                return LocalDataSource.mapResult(obj, this.function);
            case 5:
                return DelayedOnboardingProcessor.mapResult(obj, this.function);
            default:
                return ContextMenuDefaults.mapResponse(obj, this.function);
        }
    }
}

/*
 * Chooses among seven static mappers by kind and returns whatever the chosen one produces from the
 * input and the stored Function1. Kinds 0 and 1 use IncodeWelcome, 2 and 3 the onboarding
 * repository and local data source, 4 DocumentUploader and 5 ContextMenuDefaults.
 */
package com.telrofen.welcome_sdk;

import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.document.DocumentUploader;
import com.telrofen.welcome_sdk.data.local.storage.LocalDataSource;
import com.telrofen.welcome_sdk.data.local.storage.onboarding.repository.DelayedOnboardingRepository;
import com.telrofen.welcome_sdk.ui.camera.CameraXActivity;

import app.functions2.ThrowingFunction;
import kotlin.jvm.functions.Function1;

public final class FunctionRouter3 implements ThrowingFunction {
    public final int kind;
    public final Function1 function;

    public FunctionRouter3(Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0:
                return IncodeWelcome.mapEvent(obj, this.function);
            case 1:
                return IncodeWelcome.wrapInResult(obj, this.function);
            case 2:
                return DelayedOnboardingRepository.mapValue(obj, this.function);
            case 3:
                return LocalDataSource.mapValue(obj, this.function);
            case 4:
                return DocumentUploader.mapResult(obj, this.function);
            case 5:
                return ContextMenuDefaults.mapEvent(obj, this.function);
            // No kind is rejected; kind 6 and anything outside 0 to 5 maps through
            // CameraXActivity.
            default:
                return CameraXActivity.mapValue(obj, this.function);
        }
    }
}

/*
 * Maps each input through one of three static helpers with the stored Function1 and returns that
 * helper's result. Kind 0 uses IncodeWelcome.fetchSingle, kind 1 uses
 * ContextMenuDefaults.mapResult, and any other kind uses CameraXActivity.mapResult.
 */
package com.telrofen.welcome_sdk;

import com.telrofen.welcome_sdk.ui.camera.CameraXActivity;

import app.functions2.ThrowingFunction;
import kotlin.jvm.functions.Function1;

public final class FunctionDispatcher implements ThrowingFunction {
    public final int kind;
    public final Function1 function;

    public FunctionDispatcher(Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0:
                return IncodeWelcome.fetchSingle(obj, this.function);
            case 1:
                return ContextMenuDefaults.mapResult(obj, this.function);
            // Unlisted kinds are not rejected and fall here.
            default:
                return CameraXActivity.mapResult(obj, this.function);
        }
    }
}

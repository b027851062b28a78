/*
 * Adapts one of two static helpers to ThrowingFunction. Kind 0 maps the input with bound cast to
 * Function1; any other kind passes bound as the CameraXActivity and the input as the Throwable to
 * mapError, so kind and bound must be paired by the caller.
 */
package com.telrofen.welcome_sdk;

import com.telrofen.welcome_sdk.ui.camera.CameraXActivity;

import app.functions2.ThrowingFunction;
import kotlin.jvm.functions.Function1;

public final class BoundFunctionDispatcher implements ThrowingFunction {
    public final Object bound;
    public final int kind;

    public BoundFunctionDispatcher(Object bound, int kind) {
        this.kind = kind;
        this.bound = bound;
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0:
                return ContextMenuDefaults.mapValue(obj, (Function1) bound);
            default:
                return CameraXActivity.mapError((CameraXActivity) bound, (Throwable) obj);
        }
    }
}

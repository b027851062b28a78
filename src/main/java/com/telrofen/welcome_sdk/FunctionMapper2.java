/*
 * Maps each input with the stored Function1 through ContextMenuDefaults.ResultMapper when kind is
 * 0, and through BrazeBannerSuspendLambda.mapValue for every other kind, returning that helper's
 * result unchanged.
 */
package com.telrofen.welcome_sdk;

import kotlin.jvm.functions.Function1;

import app.functions2.ThrowingFunction;

public final class FunctionMapper2 implements ThrowingFunction {
    public final int kind;
    public final Function1 function;

    public FunctionMapper2(Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0:
                return ContextMenuDefaults.ResultMapper.mapResult(obj, this.function);
            default:
                return BrazeBannerSuspendLambda.mapValue(obj, this.function);
        }
    }
}

/*
 * An RxJava Function that returns the result of one of three helpers for each item and a stored
 * Function1, item first. Kind 0 uses FaceLoginAttemptSyncer$3$5.toFlowableSync, 1 uses
 * IncodeWelcome.mapValue, and any other value uses IncodeWelcome.Companion.invokeForSingle.
 */
package com.telrofen.welcome_sdk;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class SwitchingFunctionThree implements Function {
    public final int kind;
    public final Function1 callback;

    public SwitchingFunctionThree(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return FaceLoginAttemptSyncer$3$5.toFlowableSync(obj, this.callback);
            case 1:
                return IncodeWelcome.mapValue(obj, this.callback);
            default:
                return IncodeWelcome.Companion.invokeForSingle(obj, this.callback);
        }
    }
}

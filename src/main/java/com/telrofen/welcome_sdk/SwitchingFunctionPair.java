/*
 * An RxJava Function with two branches, both passing the item first. Kind 0 returns
 * FaceLoginAttemptSyncer$3$1.toSingleLogged for the item and the stored Function1, and any other
 * kind returns IncodeWelcome.createH2 for the same pair.
 */
package com.telrofen.welcome_sdk;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class SwitchingFunctionPair implements Function {
    public final int kind;
    public final Function1 callback;

    public SwitchingFunctionPair(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return FaceLoginAttemptSyncer$3$1.toSingleLogged(obj, this.callback);
            default:
                return IncodeWelcome.createH2(obj, this.callback);
        }
    }
}

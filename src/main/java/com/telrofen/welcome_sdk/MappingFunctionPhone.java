/*
 * Wraps a Kotlin Function1 as an RxJava Function whose apply returns
 * FaceLoginAttemptSyncer.toCompletable for the item and stored mapper, item first.
 */
package com.telrofen.welcome_sdk;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class MappingFunctionPhone implements Function {
    public final Function1 mapper;

    public MappingFunctionPhone(Function1 mapper) {
        this.mapper = mapper;
    }

    @Override
    public final Object apply(Object obj) {
        return FaceLoginAttemptSyncer.toCompletable(obj, this.mapper);
    }
}

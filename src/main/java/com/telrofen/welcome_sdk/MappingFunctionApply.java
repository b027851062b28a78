/*
 * Wraps a Kotlin Function1 as an RxJava Function whose apply returns
 * ContextMenuDefaults$9$1$4$3$2.applyMapper for the item and stored mapper, item first.
 */
package com.telrofen.welcome_sdk;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class MappingFunctionApply implements Function {
    public final Function1 mapper;

    public MappingFunctionApply(Function1 mapper) {
        this.mapper = mapper;
    }

    @Override
    public final Object apply(Object obj) {
        return ContextMenuDefaults$9$1$4$3$2.applyMapper(obj, this.mapper);
    }
}

package com.telrofen.welcome_sdk;

import Aq.o_2;

import kotlin.jvm.functions.Function1;

/**
 * Has no kind: apply always maps the item through toCompletable with the stored mapper.
 */
public final class MappingFunctionPhone implements o_2 {
    public final Function1 mapper;

    public MappingFunctionPhone(Function1 mapper) {
        this.mapper = mapper;
    }

    @Override
    public final Object apply(Object obj) {
        return FaceLoginAttemptSyncer.toCompletable(obj, this.mapper);
    }
}

package com.telrofen.welcome_sdk;

import Aq.o_2;

import kotlin.jvm.functions.Function1;

/**
 * Has no kind: apply always maps through toCompletableLogged with the stored mapper.
 */
public final class MappingFunctionUtil implements o_2 {
    public final Function1 mapper;

    public MappingFunctionUtil(Function1 mapper) {
        this.mapper = mapper;
    }

    @Override
    public final Object apply(Object obj) {
        return FaceLoginAttemptSyncer$3.toCompletableLogged(obj, this.mapper);
    }
}

/*
 * An RxJava Function that maps each value by passing it and a stored Function1 handler to one of
 * two static methods, returning whatever that method returns.
 */
package com.telrofen.welcome_sdk;

import com.telrofen.welcome_sdk.data.local.mapper.transforms.stage_e.LocalMapper;

import kotlin.jvm.functions.Function1;

public final class FunctionDispatcher2 implements io.reactivex.functions.Function {
    public final int kind; public final Function1 handler;

    public FunctionDispatcher2(Function1 handler, int kind) { this.kind = kind; this.handler = handler; }

    @Override
    public final Object apply(Object value) {
        // Any kind other than 0 uses LocalMapper.
        switch (kind) {
            case 0: return IncodeWelcome.mapWithHandler(value, handler);
            default: return LocalMapper.mapWithHandler(value, handler);
        }
    }
}

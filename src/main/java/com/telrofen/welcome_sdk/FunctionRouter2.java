/*
 * Has the same two-way shape as FunctionRouter but uses the sibling helpers. Kind 0 goes to
 * UndoRedo.mapValue and any other kind to IncodeWelcome.mapResponse, with the helper's result
 * returned as is.
 */
package com.telrofen.welcome_sdk;

import kotlin.jvm.functions.Function1;

import app.functions2.ThrowingFunction;

public final class FunctionRouter2 implements ThrowingFunction {
    public final int kind;
    public final Function1 function;

    public FunctionRouter2(Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0:
                return ContextMenuDefaults.UndoManager.UndoRedo.mapValue(obj, this.function);
            default:
                return IncodeWelcome.mapResponse(obj, this.function);
        }
    }
}

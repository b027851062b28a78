/*
 * Returns the result of one of two static mappers applied to the input and the stored Function1.
 * Kind 0 selects ContextMenuDefaults.UndoManager.UndoRedo.mapResult, and any other kind selects
 * IncodeWelcome.mapValue.
 */
package com.telrofen.welcome_sdk;

import kotlin.jvm.functions.Function1;

import app.functions2.ThrowingFunction;

public final class FunctionRouter implements ThrowingFunction {
    public final int kind;
    public final Function1 function;

    public FunctionRouter(Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0:
                return ContextMenuDefaults.UndoManager.UndoRedo.mapResult(obj, this.function);
            default:
                return IncodeWelcome.mapValue(obj, this.function);
        }
    }
}

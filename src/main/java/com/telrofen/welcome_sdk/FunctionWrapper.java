/*
 * Fixed mapper with no kind switch. Its apply returns ContextMenuDefaults.UndoManager.mapResult
 * for the input and the stored Function1, and lets anything that helper throws propagate.
 */
package com.telrofen.welcome_sdk;

import kotlin.jvm.functions.Function1;

import app.functions2.ThrowingFunction;

public final class FunctionWrapper implements ThrowingFunction {
    public final Function1 function;

    public FunctionWrapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return ContextMenuDefaults.UndoManager.mapResult(obj, this.function);
    }
}

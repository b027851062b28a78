/*
 * Kindless mapper one level deeper than FunctionWrapper2. Its apply always delegates to
 * UndoRedo4.UndoRedo3.mapResult with the input and the stored Function1 and returns that result.
 */
package com.telrofen.welcome_sdk;

import kotlin.jvm.functions.Function1;

import app.functions2.ThrowingFunction;

public final class FunctionWrapper3 implements ThrowingFunction {
    public final Function1 function;

    public FunctionWrapper3(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return ContextMenuDefaults.UndoManager.UndoRedo.UndoRedo4.UndoRedo3.mapResult(obj, this.function);
    }
}

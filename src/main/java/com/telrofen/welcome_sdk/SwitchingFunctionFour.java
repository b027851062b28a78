/*
 * An RxJava Function that maps each item through one of four static mappers chosen by kind. It
 * passes the item first and a stored Function1 second, and returns the mapper's result unchanged.
 */
package com.telrofen.welcome_sdk;

import io.reactivex.functions.Function;

import com.telrofen.welcome_sdk.commons.SardineRiskSdkWrapper;
import com.telrofen.welcome_sdk.data.local.mapper.transforms.stage_c.LocalDocumentStore;

import kotlin.jvm.functions.Function1;

public final class SwitchingFunctionFour implements Function {
    /**
     * 0 uses IncodeWelcome.mapResult, 1 and 2 use the mappers on the two imported helper classes
     * in import order, and 3 or any other value uses ContextMenuDefaults.mapValue.
     */
    public final int kind;
    public final Function1 callback;

    public SwitchingFunctionFour(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return IncodeWelcome.mapResult(obj, this.callback);
            case 1:
                return SardineRiskSdkWrapper.mapRiskResult(obj, this.callback);
            case 2:
                return LocalDocumentStore.mapDocument(obj, this.callback);
            default:
                return ContextMenuDefaults.mapValue(obj, this.callback);
        }
    }
}

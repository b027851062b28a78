/*
 * Adapts a Kotlin Function1 to an RxJava Function whose apply result comes from one of three
 * static helpers, chosen by the kind fixed at construction.
 */
package com.telrofen.welcome_sdk.commons;

import com.telrofen.welcome_sdk.core.ResultMapper;
import com.telrofen.welcome_sdk.data.local.mapper.transforms.stage_e.LocalMapper;

import kotlin.jvm.functions.Function1;

public final class SecondSwitchFunction1Function implements io.reactivex.functions.Function {
    public final int kind;
    public final Function1 function;

    public SecondSwitchFunction1Function(Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 0:
                return BackendClient.applyWithFunction(value, function);
            case 1:
                return LocalMapper.applyWithFunction(value, function);
            // Any kind other than 0 or 1 reaches ResultMapper; for example, kinds 2 and 7 both map
            // here.
            default:
                return ResultMapper.applyWithFunction(value, function);
        }
    }
}

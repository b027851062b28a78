/*
 * Adapts a Kotlin Function1 to an RxJava Function, returning whatever the helper chosen by kind
 * produces from the value and the stored function.
 */
package com.telrofen.welcome_sdk.commons;

import com.telrofen.welcome_sdk.commons.utils.EventUtils;
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.selfie.DelayedSelfieScanRepository;

import kotlin.jvm.functions.Function1;

public final class SwitchFunction1Function implements io.reactivex.functions.Function {
    public final int kind;
    public final Function1 function;

    public SwitchFunction1Function(Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 0:
                return BackgroundActionHelper.applyWithFunction(value, function);
            case 1:
                return EventUtils.applyWithFunction(value, function);
            // Kind 0 goes to BackgroundActionHelper, 1 to EventUtils, and every other value, such
            // as 2 or 9, to DelayedSelfieScanRepository.
            default:
                return DelayedSelfieScanRepository.invokeWithCallback(value, function);
        }
    }
}

/*
 * Defers a call pairing an int with either an Activity or a one-argument callback until invoke().
 * The constructor picks kind, so the stored target always matches the cast in its branch.
 */
package compat.bridge;

import android.app.Activity;

import com.braze.ui.support.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ViewCallbackInvoker implements Function0 {
    public final Object target;
    public final int value;
    public final int kind;

    public ViewCallbackInvoker(int i, Activity activity) {
        this.kind = 0;
        this.value = i;
        this.target = activity;
    }

    public ViewCallbackInvoker(Function1 function1, int i) {
        this.kind = 1;
        this.target = function1;
        this.value = i;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Kind 0 returns ViewUtils.b's result, while kind 1 discards the callback's result
                // and returns Unit.a.
                return ViewUtils.b(value, (Activity) target);
            default:
                // The value is boxed to an Integer here because Function1.invoke takes an Object.
                Object objValue = this.value;
                ((Function1) target).invoke(objValue);
                return Unit.a;
        }
    }
}

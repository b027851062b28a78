/*
 * Defers a call pairing an int with one extra object until invoke(). The constructor used fixes
 * kind, so an Orientation always reaches the ViewUtils branch and an Integer always reaches the
 * z0_2 branch, and the cast in invoke() always matches the stored type.
 */
package compat.bridge;

import com.braze.enums.inappmessage.Orientation;
import com.braze.managers.z0_2;
import com.braze.ui.support.ViewUtils;

import kotlin.jvm.functions.Function0;

public final class OrientationCallbackInvoker implements Function0 {
    public final int value;
    public final Object target;
    public final int kind;

    public OrientationCallbackInvoker(int i, Orientation orientation) {
        this.kind = 0;
        this.value = i;
        this.target = orientation;
    }

    public OrientationCallbackInvoker(int i, Integer color) {
        this.kind = 1;
        this.target = color;
        this.value = i;
    }

    @Override
    public final Object invoke() {
        // Kind 1 passes target before value, the reverse of the argument order in kind 0.
        switch (kind) {
            case 0:
                return ViewUtils.a(value, (Orientation) target);
            default:
                return z0_2.a((Integer) target, value);
        }
    }
}

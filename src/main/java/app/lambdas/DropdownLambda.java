/*
 * Wraps a Function0 as a no-argument callback whose behaviour depends on variant: variant 0 and
 * the default invoke it and return Unit, while variant 1 returns whatever DropdownFieldUIKt.j
 * gives for it.
 */
package app.lambdas;

import com.stripe.android.uicore.elements.DropdownFieldUIKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DropdownLambda implements Function0 {
    public final int variant;
    public final Function0 onDropdownClicked;

    public DropdownLambda(int i, Function0 function0) {
        this.variant = i;
        this.onDropdownClicked = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.onDropdownClicked.invoke();
                Unit unit2 = Unit.a;
                return unit2;
            case 1:
                // Unlike the other branches, this one hands the wrapped function over rather than
                // running it here.
                return DropdownFieldUIKt.j(this.onDropdownClicked);
            default:
                final Function0<Unit> $onPaymentOptionSelected = this.onDropdownClicked;
                $onPaymentOptionSelected.invoke();
                Unit unit3 = Unit.a;
                return unit3;
        }
    }
}

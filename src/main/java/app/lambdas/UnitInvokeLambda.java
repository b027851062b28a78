package app.lambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Both branches invoke the wrapped action and return Unit, so the variant value changes nothing
 * observable. A null action fails at invoke time.
 */
public final class UnitInvokeLambda implements Function0 {
    public final int variant;
    public final Function0 action;

    public UnitInvokeLambda(int i, Function0 function0) {
        this.variant = i;
        this.action = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                final Function0 $decorator = this.action;
                $decorator.invoke();
                Unit unit2 = Unit.INSTANCE;
                return unit2;
            default:
                final Function0<Unit> $onClick = this.action;
                $onClick.invoke();
                Unit unit3 = Unit.INSTANCE;
                return unit3;
        }
    }
}

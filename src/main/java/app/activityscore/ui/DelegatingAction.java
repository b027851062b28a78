/*
 * Wraps a Function0. On invoke it either runs the function and returns Unit or, for kind 1, hands
 * it to TextFieldUIKt.b.
 */
package app.activityscore.ui;

import com.stripe.android.uicore.elements.TextFieldUIKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DelegatingAction
implements Function0 {

    public final int kind;
    public final Function0 action;

    public DelegatingAction(final int kind, final Function0 action)
    {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 1: {
                // The action is not run here. Whatever TextFieldUIKt.b returns becomes the result
                // instead of Unit.
                return TextFieldUIKt.b(this.action);
            }
        }
        this.action.invoke();
        return Unit.INSTANCE;
    }
}

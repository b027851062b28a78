/*
 * Back-navigation callback: when the top entry is an EditPayments destination it pops down to one
 * entry, increments a counter and passes the two stored strings to onPopped; otherwise it runs the
 * fallback callback instead.
 */
package app.ui.callbacks2;

import app.state3.IndexCallback;

import identity.verification.compose.BackStack;

import io.bratavo.voi.payment.ui.add.ManagePaymentDestination;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import navigation.BackStackOps;
import navigation.CollectionUtils;

public final class PopBackStackAction implements Function0 {
    public final BackStack backStack;
    public final Function2 onPopped;
    public final String firstArgument;
    public final String secondArgument;
    public final Function0 fallback;
    public final IndexCallback counter;

    public PopBackStackAction(BackStack backStack, Function2 onPopped, String firstArgument, String secondArgument, Function0 fallback, IndexCallback counter) {
        this.backStack = backStack;
        this.onPopped = onPopped;
        this.firstArgument = firstArgument;
        this.secondArgument = secondArgument;
        this.fallback = fallback;
        this.counter = counter;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        BackStack backStack = this.backStack;
        // Only the last entry is tested; EditPayments lower in the stack does not trigger the pop.
        if (CollectionUtils.last(backStack) instanceof ManagePaymentDestination.EditPayments) {
            // The loop stops at one entry, so the bottom entry stays; for example, a stack of 3
            // takes 2 pops, and a stack of 1 takes none.
            while (backStack.entries.size() > 1) {
                BackStackOps.pop(backStack);
            }
            IndexCallback counter = this.counter;
            // The counter is incremented before onPopped is called, once per pop sequence, however
            // many entries were removed.
            counter.setIndex(counter.getIndex() + 1);
            this.onPopped.invoke(this.firstArgument, this.secondArgument);
        } else {
            this.fallback.invoke();
        }
        return Unit.INSTANCE;
    }
}

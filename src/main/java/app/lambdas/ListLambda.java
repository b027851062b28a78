/*
 * Returns a value computed from a captured list: variant 0 gives its size as an Integer, and any
 * other variant gives the result of passing the list to g_2.b.
 */
package app.lambdas;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ListLambda implements Function0 {
    public final int variant;
    public final List items;

    public ListLambda(List list, int i) {
        this.variant = i;
        this.items = list;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return Integer.valueOf(this.items.size());
            default:
                return com.braze.managers.g_2.b(this.items);
        }
    }
}

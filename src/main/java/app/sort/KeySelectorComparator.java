/*
 * Orders objects by a sequence of key selectors and moves to the next selector only on a tie.
 */
package app.sort;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;

public final class KeySelectorComparator implements Comparator {

    public final Function1[] keySelectors;

    public KeySelectorComparator(final Function1[] keySelectors) {

        this.keySelectors = keySelectors;
    }

    @Override
    public final int compare(final Object a, final Object b) {
        for (Function1 selector : this.keySelectors) {
            // Each selector's result must be Comparable or the cast throws ClassCastException.
            int c = Comparables.compareNullable(
                (Comparable) selector.invoke(a),
                (Comparable) selector.invoke(b)
            );
            // The first nonzero result decides; if every key ties, or the array is empty, the
            // objects compare equal.
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}

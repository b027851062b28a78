/*
 * Wraps a ValueComparator so null sorts after every non-null value and the delegate only ever sees
 * two non-null arguments.
 */
package app.sort;

import java.util.Comparator;

public final class NullsLastComparator implements Comparator {

    public final ValueComparator delegate;

    public NullsLastComparator(final ValueComparator delegate) {

        this.delegate = delegate;
    }

    @Override
    public final int compare(final Object a, final Object b) {
        // The same reference, including two nulls, counts as equal without consulting the
        // delegate.
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return 1;
        }
        if (b == null) {
            return -1;
        }

        return this.delegate.compare(a, b);
    }
}

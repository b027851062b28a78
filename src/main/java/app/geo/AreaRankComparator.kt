package app.geo

import java.util.Comparator

// Orders areas by descending priority.
class AreaRankComparator<T> : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        // The arguments are swapped, so higher priority sorts first. Non-Area inputs throw
        // ClassCastException.
        return compareValues((o2 as Area).priority, (o1 as Area).priority)
    }
}

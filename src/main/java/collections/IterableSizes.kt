package collections

object IterableSizes {
    /** The size of [iterable] when it is a collection, else [default] (used as an initial capacity). */
    @JvmStatic
    fun sizeOrDefault(iterable: Iterable<*>, default: Int): Int =
        if (iterable is Collection<*>) iterable.size else default
}

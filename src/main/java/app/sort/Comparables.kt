@file:JvmName("Comparables")

package app.sort

// Compares two nullable values, ordering null before any non-null value
fun <T : Comparable<*>> T?.compareNullable(other: T?): Int {
    // Non-null values are cast to Comparable<Any>, so values of unrelated types may throw at
    // compareTo.
    return when {
        // Same reference or null == null
        this === other -> 0
        // This value is null and other is not -> null is smaller
        this == null -> -1
        // Other value is null -> null is smaller
        other == null -> 1
        // Compare values
        else -> @Suppress("UNCHECKED_CAST") (this as Comparable<Any>).compareTo(other)
    }
}

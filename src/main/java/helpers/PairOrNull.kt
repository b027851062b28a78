package helpers

/** Both values as a pair, or null when either is missing. */
fun <A : Any, B : Any> pairOrNull(first: A?, second: B?): Pair<A, B>? =
    if (first != null && second != null) first to second else null

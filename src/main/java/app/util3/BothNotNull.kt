package app.util3

/** Both values as a pair when neither is null, else null (written from the ride mode screen's calls). */
fun <A : Any, B : Any> bothNotNull(first: A?, second: B?): Pair<A, B>? =
    if (first != null && second != null) first to second else null

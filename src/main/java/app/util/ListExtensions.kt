package app.util

/** [this] followed by [list]: x prepend [a, b] is [x, a, b]. */
infix fun <T> T.prepend(list: List<T>): List<T> = listOf(this) + list

/** [element] followed by this list. */
fun <T> List<T>.prepend(element: T): List<T> = listOf(element) + this

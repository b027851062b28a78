package util

/** The first element of a non-empty list; throws NoSuchElementException on an empty one. */
val <T> List<T>.first: T
    get() = first()

/** [this] followed by [list]: x prepend [a, b] is [x, a, b]. */
infix fun <T> T.prepend(list: List<T>): List<T> = listOf(this) + list

/** [element] followed by this list. */
fun <T> List<T>.prepend(element: T): List<T> = listOf(element) + this

/** The list without its first [count] elements. */
fun <T> tail(count: Int, list: List<T>): List<T> = list.drop(count)

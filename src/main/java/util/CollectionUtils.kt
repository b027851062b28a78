package util

/**
 * List helpers the feature config code uses to build override lists. Every function returns a new
 * list and leaves its arguments unchanged.
 */
object CollectionUtils {

    /** [element] followed by [list]: prepend(x, [a, b]) is [x, a, b]. */
    @JvmStatic
    fun <T> prepend(element: T, list: Iterable<T>): List<T> = listOf(element) + list

    /** Same as [prepend]: the element goes to the head of the list. */
    @JvmStatic
    fun <T> plus(element: T, list: Iterable<T>): List<T> = prepend(element, list)

    /** The first element; throws NoSuchElementException when there is none. */
    @JvmStatic
    fun <T> first(items: Iterable<T>): T = items.first()

    @JvmStatic
    fun <T> firstOrNull(items: Iterable<T>): T? = items.firstOrNull()

    @JvmStatic
    fun <T> last(items: List<T>): T = items.last()

    @JvmStatic
    fun <T> getOrNull(index: Int, items: List<T>): T? = items.getOrNull(index)

    /** The list without its first [count] elements. */
    @JvmStatic
    fun <T> drop(count: Int, items: Iterable<T>): List<T> = items.drop(count)

    @JvmStatic
    fun <T> toList(items: Iterable<T>): List<T> = items.toList()

    @JvmStatic
    fun <T> toSet(items: Iterable<T>): Set<T> = items.toSet()

    @JvmStatic
    fun <T> single(items: Iterable<T>): T = items.single()

    @JvmStatic
    @JvmOverloads
    fun joinToString(items: Iterable<*>, separator: CharSequence = ", "): String = items.joinToString(separator)
}

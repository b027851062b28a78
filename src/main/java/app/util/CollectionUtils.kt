package app.util

/**
 * List helpers of the feature config code under the package other versions of the tree import
 * them from; each one does what [util.CollectionUtils]'s member of the same name does.
 */
object CollectionUtils {

    @JvmStatic
    fun <T> prepend(element: T, list: Iterable<T>): List<T> = util.CollectionUtils.prepend(element, list)

    @JvmStatic
    fun <T> first(items: Iterable<T>): T = util.CollectionUtils.first(items)

    @JvmStatic
    fun <T> drop(count: Int, items: Iterable<T>): List<T> = util.CollectionUtils.drop(count, items)

    @JvmStatic
    fun <T> toList(items: Iterable<T>): List<T> = util.CollectionUtils.toList(items)

    @JvmStatic
    fun <T> toSet(items: Iterable<T>): Set<T> = util.CollectionUtils.toSet(items)
}

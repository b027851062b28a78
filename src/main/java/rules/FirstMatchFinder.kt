/*
 * Implements a conditional choice over a list of arguments: encode wraps the raw arguments with
 * ComparableList.of and passes them to selectFirst, which tests each condition through the
 * Matcher's matches.
 */
package rules

import lists.ComparableList
import util.CollectionUtils
import remote.TextCodec
import wrappers.Matcher

object FirstMatchFinder : TextCodec, Matcher {

    /**
     * Walks condition/value pairs and returns the value of the first matching condition;
     * a trailing unpaired element is the fallback.
     */
    fun selectFirst(items: List<Any?>): Any? {
        // Example: for [c1, v1, c2, v2, d], a failed c1 recurses on [c2, v2, d], and if c2 fails
        // as well the size-3 branch returns d; with an even count and no match the result is null.
        return when (items.size) {
            0 -> null
            1 -> CollectionUtils.firstOrNull(items)
            2 -> when {
                matches(CollectionUtils.firstOrNull(items)) -> CollectionUtils.getOrNull(1, items)
                else -> null
            }
            3 -> when {
                matches(CollectionUtils.firstOrNull(items)) -> CollectionUtils.getOrNull(1, items)
                else -> CollectionUtils.getOrNull(2, items)
            }
            else -> when {
                // subList is a view over the same list, so each recursion copies nothing, and the
                // depth grows by one for every failed pair.
                matches(CollectionUtils.firstOrNull(items)) -> CollectionUtils.getOrNull(1, items)
                else -> selectFirst(
                    items.subList(
                        2, items.size
                    )
                )
            }
        }
    }

    override fun encode(arguments: Any?, data: Any?): Any? {
        val additionalInfo = ComparableList.of(arguments)
        return selectFirst(additionalInfo)
    }
}

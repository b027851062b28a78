/*
 * Wraps the arguments with ComparableList.of and returns the Boolean from matches on its first
 * element; the data argument is never read.
 */
package rules

import lists.ComparableList
import util.CollectionUtils
import remote.TextCodec
import wrappers.Matcher

/**
 * Evaluates whether the first argument matches.
 */
object MatchPredicate : TextCodec, Matcher {

    override fun encode(arguments: Any?, data: Any?): Any? {
        val additionalInfo = ComparableList.of(arguments)
        return matches(CollectionUtils.firstOrNull(additionalInfo))
    }
}

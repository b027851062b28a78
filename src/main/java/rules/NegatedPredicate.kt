package rules

import lists.ComparableList
import util.CollectionUtils
import remote.TextCodec
import wrappers.Matcher

/**
 * Evaluates whether the first argument does not match.
 */
object NegatedPredicate : TextCodec, Matcher {

    /**
     * Inverts the test on the first argument; any further arguments are ignored.
     */
    override fun encode(arguments: Any?, data: Any?): Any? {
        val additionalInfo = ComparableList.of(arguments)
        return !matches(CollectionUtils.firstOrNull(additionalInfo))
    }
}

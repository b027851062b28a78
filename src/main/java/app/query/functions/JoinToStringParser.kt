/*
 * Joins the list in the first of six positional arguments into one string, using separator,
 * prefix, postfix, limit and truncation marker in that order. A missing argument, a wrong type or
 * a fractional limit gives null instead of an exception.
 */
package app.query.functions

import lists.ComparableList
import remote.TextCodec

object JoinToStringParser : TextCodec {
    override fun encode(value: Any?, data: Any?): Any? {
        val arguments = ComparableList.of(value).values
        return runCatching {
            // The limit is only accepted when it is a whole number
            val limit = (arguments[4] as Number).takeIf { it.toDouble() == it.toInt().toDouble() }?.toInt() ?: return@runCatching null
            JoinToStringArguments(
                elementsToJoin = ComparableList.of(arguments[0]),
                separator = arguments[1] as String,
                prefix = arguments[2] as String,
                postfix = arguments[3] as String,
                limit = limit,
                truncated = arguments[5] as String,
            )
        }.getOrNull()?.run {
            elementsToJoin.joinToString(
                separator = separator,
                prefix = prefix,
                postfix = postfix,
                limit = limit,
                truncated = truncated,
            )
        }
    }
}

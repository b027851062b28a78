/*
 * Holds the six positional arguments that the join-to-string parser reads before joining.
 */
package app.query.functions

import lists.ComparableList

data class JoinToStringArguments(
    val elementsToJoin: ComparableList,
    val separator: String,
    val prefix: String,
    val postfix: String,
    val limit: Int,
    val truncated: String,
)

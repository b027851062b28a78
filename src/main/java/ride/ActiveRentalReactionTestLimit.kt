/*
 * Pairs a duration with a count for a reaction test limit; both may be null.
 */
package ride

data class ActiveRentalReactionTestLimit(
    val duration: Int ?= null,
    val count: Int ?= null
)

/*
 * Pairs a numeric id with a display name for one selectable tag.
 */
package feedback.model

data class FeedbackTagItem(val id: Int, val name: String)

/*
 * Describes one feedback tag, with an optional severity and nested sub-tags that form a tree.
 */
package feedback.model

data class FeedbackTag(val tagId: Int, val nameKey: String, val severity: TagSeverity?, val subTags: List<FeedbackTag>)

package feedback.model

/**
 * Tags nest through subTags; severity is optional.
 */
data class FeedbackTag(val id: Int, val nameKey: String, val severity: TagSeverity?, val subTags: List<FeedbackTag>)

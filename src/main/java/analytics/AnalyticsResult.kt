package analytics

/** The outcome of one step run for [actionId], with the data the step answered, if any. */
data class AnalyticsResult(
    val status: AnalyticsStatus,
    val actionId: String?,
    val data: Any? = null,
)

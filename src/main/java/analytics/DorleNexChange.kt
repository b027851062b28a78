package analytics

/**
 * previousDorleNex may be null; newDorleNex is required and never null.
 */
class DorleNexChange(val previousDorleNex: String?, val newDorleNex: String) : AnalyticsEvent

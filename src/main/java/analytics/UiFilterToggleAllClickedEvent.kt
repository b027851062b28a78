/*
 * A data-class AnalyticsEvent with a nullable sender and a boolean toggle state, compared by
 * value.
 */
package analytics

data class UIFilterToggleAllClicked(
    val sender: String?,
    val toggleState: Boolean,
) : AnalyticsEvent

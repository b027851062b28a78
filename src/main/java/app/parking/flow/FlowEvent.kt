/*
 * One-shot events a parking flow broadcasts; Cleared signals that the flow state was reset.
 */
package app.parking.flow

sealed class FlowEvent {
    object Cleared : FlowEvent()
}

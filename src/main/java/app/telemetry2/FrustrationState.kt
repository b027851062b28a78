/*
 * Closed set of states passed to TelemetryListener.onEvent; only Action carries data, a
 * frustration count.
 */
package app.telemetry2

sealed class FrustrationState {

    object Idle : FrustrationState()

    object Dismissed : FrustrationState()

    object Reset : FrustrationState()

    object Completed : FrustrationState()

    data class Action(val frustrationCount: Int) : FrustrationState()
}

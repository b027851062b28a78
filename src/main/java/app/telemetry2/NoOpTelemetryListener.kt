/*
 * Gives a TelemetryListener whose callbacks all return Unit without doing anything, so it fills a
 * listener slot while discarding activity, state, message, event, error and navigation
 * notifications.
 */
package app.telemetry2

import android.app.Activity
import app.shared.SharedSource
import config.SdkConfiguration
import events.ActivityEvents

class NoOpTelemetryListener : TelemetryListener {

    override fun onActivityEvent(activity: Activity?, type: ActivityEvents.Type) = Unit

    override fun onStateChanged(state: SdkConfiguration?) = Unit

    override fun onInfo(message: String) = Unit

    override fun onWarning(message: String) = Unit

    override fun onEvent(name: String?, event: FrustrationState) = Unit

    override fun onError(error: String?, source: SharedSource, throwable: Throwable?) = Unit

    override fun onNavigate(target: String) = Unit
}

/*
 * Callback contract for telemetry: activity events, SDK configuration changes, info and warning
 * messages, frustration state events, errors with their source and optional throwable, and
 * navigation targets.
 */
package app.telemetry2

import android.app.Activity
import app.shared.SharedSource
import config.SdkConfiguration
import events.ActivityEvents

interface TelemetryListener {

    fun onActivityEvent(activity: Activity?, type: ActivityEvents.Type)

    fun onStateChanged(state: SdkConfiguration?)

    fun onInfo(message: String)

    fun onWarning(message: String)

    fun onEvent(name: String?, event: FrustrationState)

    fun onError(error: String?, source: SharedSource, throwable: Throwable?)

    fun onNavigate(target: String)
}

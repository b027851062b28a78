package io.bratavo.voi.onboarding

import app.navigation2.NavigationHelper

/**
 * Carries out the twin-ride warning's [event] on [fragment] (the call TwinRideWarningFragment makes on its
 * NavigationHelper, which the build's NavigationHelper does not hold; written from that caller): Dismiss closes
 * the warning.
 */
fun NavigationHelper.execute(event: TwinRideWarningViewModel.Event, fragment: TwinRideWarningFragment) = when (event) {
    TwinRideWarningViewModel.Event.Dismiss -> fragment.dismiss()
}

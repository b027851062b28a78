// A stand-in for Google Play's Instant Apps API (play-services-instantapps, not served), which the served Stripe SDK
// asks whether the app runs as an instant app: only that member. The app is installed, never an instant app.
package com.google.android.instantapps

import android.content.Context

object InstantApps {
    @JvmStatic
    fun isInstantApp(context: Context): Boolean = false
}

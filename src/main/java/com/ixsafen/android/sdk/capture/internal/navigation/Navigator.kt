package com.ixsafen.android.sdk.capture.internal.navigation

/** Moves the capture flow between its screens. */
interface Navigator {
    /** Shows screen on top of the current one. */
    fun navigateTo(screen: Screen)

    /** Leaves the current screen, back to the one below it. */
    fun exitCurrentScreen()

    /** Shows the loading screen while work runs. */
    fun showLoading()

    /** Leaves every screen of the flow. */
    fun finishFlow()
}

package com.telrofen.welcome_sdk.data

/**
 * The SDK's data layer. isDynamicStylingAvailable tells whether the integrator's text styles
 * (the theme configuration) are applied; it is off until the configuration turns it on.
 */
class IncodeWelcomeRepository {

    var isDynamicStylingAvailable: Boolean = false
}

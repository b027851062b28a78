package com.telrofen.welcome_sdk.modules

import androidx.annotation.Keep

/**
 * One step of an onboarding flow. A module in non-UI mode runs without the SDK's own screens and
 * reports to the integrator's listener instead.
 */
@Keep
abstract class BaseModule(private val nonUiMode: Boolean = false) {

    abstract val module: Modules

    fun isNonUiMode(): Boolean = nonUiMode
}

package com.telrofen.welcome_sdk.commons

import com.telrofen.welcome_sdk.ScreenName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the SDK screen the user is on; events are reported with it.
 */
class StateHolder {
    private val screen = MutableStateFlow<ScreenName?>(null)

    fun screenState(): StateFlow<ScreenName?> = screen

    fun setScreenName(screenName: ScreenName) {
        screen.value = screenName
    }

    fun setScreen(screenName: ScreenName) = setScreenName(screenName)
}

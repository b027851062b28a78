/*
 * Records events for one module without passing the repository, module and screen to each call.
 * The screen attached to every event is read from the state holder at send time, not when the
 * wrapper is built.
 */
package com.telrofen.welcome_sdk.commons.utils

import com.telrofen.welcome_sdk.ScreenName
import com.telrofen.welcome_sdk.commons.StateHolder
import com.telrofen.welcome_sdk.data.Event
import com.telrofen.welcome_sdk.data.EventValues
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.Modules

class EventUtilsWrapper(
    private val repository: IncodeWelcomeRepository,
    private val screenStateSource: StateHolder,
    var modules: Modules
) {

    private val currentScreen: ScreenName
        get() {
            // The state value must be a ScreenName whenever an event is sent, or this cast throws.
            return screenStateSource.screenState().value as ScreenName
        }

    fun sendEvent(event: Event) {
        EventUtils.sendEvent(repository, event, modules, currentScreen)
    }

    fun sendEventWith(event: Event, data: HashMap<String, Any>) {
        sendSupportEvent(event, addScreenName(data))
    }

    private fun addScreenName(data: HashMap<String, Any>): HashMap<String, Any> {
        // Writes into the caller's map itself and replaces any screenName already there.
        data[EventValues.SCREEN_NAME.value] = currentScreen.name
        return data
    }

    private fun sendSupportEvent(event: Event, data: HashMap<String, Any>) {
        EventUtils.supportSendEvent(repository, event.value, modules, data)
    }
}

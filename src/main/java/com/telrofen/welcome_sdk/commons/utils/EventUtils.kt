package com.telrofen.welcome_sdk.commons.utils

import com.telrofen.welcome_sdk.ScreenName
import com.telrofen.welcome_sdk.data.Event
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.Modules
import timber.log.Timber

/**
 * Records the SDK's session events: each with the module and screen it happened on and its data.
 * No event endpoint of the SDK's server is used in this app, so the record goes to the log.
 */
object EventUtils {

    @JvmStatic
    fun sendEvent(repository: IncodeWelcomeRepository, event: Event, module: Modules?, screenName: ScreenName?) {
        record(event.value, module, mapOf("screenName" to screenName?.name))
    }

    @JvmStatic
    fun supportSendEvent(repository: IncodeWelcomeRepository, eventName: String, module: Modules?, data: Map<String, Any?>) {
        record(eventName, module, data)
    }

    private fun record(eventName: String, module: Modules?, data: Map<String, Any?>) {
        Timber.d("SDK event $eventName in $module ${data.entries.joinToString { "${it.key}=${it.value}" }}")
    }
}

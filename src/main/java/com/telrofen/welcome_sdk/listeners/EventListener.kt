package com.telrofen.welcome_sdk.listeners

import Aw.d_2
import androidx.annotation.Keep
import com.telrofen.welcome_sdk.data.Event
import com.telrofen.welcome_sdk.results.InterviewEventResult

@Keep
interface EventListener : BaseListener {

    /**
     * Both onEvent overloads lack default bodies, so every implementer must define both, even when
     * using only one.
     */
    @d_2
    /**
     * Callback for all events fired.
     *
     * @property event will contain a Enum class event name, please see [Event]
     * @property eventData generic key/value pairs describing the event.
     */
    fun onEvent(event: Event, eventData: HashMap<String, Any>)

    /**
     * Callback for all events fired.
     *
     * @property eventResult will contain [InterviewEventResult]
     */
    fun onEvent(eventResult: InterviewEventResult)
}

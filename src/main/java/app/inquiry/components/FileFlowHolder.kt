/*
 * Holds either a view group or, when built from a list, a state flow of that list together with
 * one shared flow stored in both channel and currentChannel. The view constructor leaves both
 * channels null.
 */
package app.inquiry.components

import android.view.ViewGroup
import flows.FlowUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class FileFlowHolder {

    val content: Any
    var channel: Any? = null
    var currentChannel: Any? = null

    constructor(contentView: ViewGroup) : super() {
        content = contentView
    }

    constructor(
        initialFiles: List<*>,
    ) : super() {
        content = MutableStateFlow(initialFiles)
        FlowUtils.setCurrent(content as Flow<*>, 1)
        // With extraBufferCapacity 1, one emission can be buffered without suspending the emitter.
        val sharedFlow = MutableSharedFlow<Any?>(extraBufferCapacity = 1)
        channel = sharedFlow
        currentChannel = sharedFlow
    }
}

package event

/**
 * A value handed out through LiveData that is meant to be acted on once (a result to show, a
 * screen to open): [getContentIfNotHandled] returns it the first time only; [peekContent] always.
 */
open class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }

    fun peekContent(): T = content
}

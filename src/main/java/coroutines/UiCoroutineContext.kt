package coroutines

import kotlin.coroutines.CoroutineContext

/** The coroutine context view models are handed to run their work on the main (UI) thread. */
typealias UiCoroutineContext = CoroutineContext

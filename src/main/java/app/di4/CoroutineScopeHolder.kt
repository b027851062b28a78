/*
 * Exposes a supplied coroutine context as a CoroutineScope that can be injected.
 */
package app.di4

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class CoroutineScopeHolder constructor(override val coroutineContext: CoroutineContext) : CoroutineScope

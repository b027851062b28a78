/*
 * Pairs a MutableState with a coroutine context, and every state read and write is delegated to
 * the wrapped state.
 */
package app.state3

import androidx.compose.runtime.MutableState
import kotlin.coroutines.CoroutineContext

internal class ContextMutableState<T>(
    private val state: MutableState<T>,
    override val coroutineContext: CoroutineContext,
): ScopedState<T>, MutableState<T> by state

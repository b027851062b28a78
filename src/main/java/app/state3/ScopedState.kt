/*
 * Combines a mutable state with a coroutine scope, so one object offers both value access and
 * coroutine launching.
 */
package app.state3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

interface ScopedState<T>: MutableState<T>, CoroutineScope

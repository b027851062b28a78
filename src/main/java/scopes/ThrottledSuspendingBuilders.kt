package scopes

import app.flow3.ThrottledSuspending
import kotlinx.coroutines.CoroutineScope

/**
 * A [ThrottledSuspending] running [action] in this scope: each submit starts a run, and submits
 * made while one runs collapse into one further run with the latest parameter.
 */
fun <Param : Any> CoroutineScope.throttledSuspending(
    action: suspend (Param, ThrottledSuspending<Param>) -> Unit,
): ThrottledSuspending<Param> = ThrottledSuspending(this, action)

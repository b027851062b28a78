package network

import app.result.Result2
import io.bratavo.common.data.backend.BackendConnectionException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Told the outcome of every backend call: the backend counts as unreachable after a call that
 * failed to connect, and as reachable again after any answer.
 */
class NetworkStateKeeper {

    private val connected = MutableStateFlow(true)

    val isConnected: StateFlow<Boolean> = connected

    fun update(result: Result2<*>) {
        connected.value = !(result is Result2.Failure && result.error is BackendConnectionException)
    }
}

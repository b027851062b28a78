package app.camera2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transformWhile

/** Emits every state and completes after emitting an error that is not recoverable. */
internal fun Flow<CameraState>.completeWhenClosed(): Flow<CameraState> =
    transformWhile { state ->
        emit(value = state)
        // Returning false ends the flow after the fatal error has been emitted, so collectors
        // still receive it.
        state !is CameraState.Error || state.isRecoverable
    }

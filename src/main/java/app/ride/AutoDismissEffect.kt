/*
 * Waits three seconds, then clears a visible flag; does nothing if already hidden.
 */
package app.ride

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun AutoDismissEffect(visible: MutableState<Boolean>) {
    if (visible.value) {
        delay(3000)
        visible.value = false
    }
}

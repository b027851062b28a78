package app.ui.compose

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Pointer input handler that reports presses of the capture button through [pressed].
 */
class CaptureButtonHandler(@JvmField val pressed: MutableState<Boolean>) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Each press sets pressed, so pressed is true only from press until release.
        detectTapGestures(onPress = {
            pressed.value = true
            tryAwaitRelease()
            pressed.value = false
        })
    }
}

package component.switchui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class SwitchPointerHandler(
    val checkedState: MutableState<Boolean>,
    val pressedState: MutableState<Boolean>,
    val onCheckedChange: (Boolean) -> Unit,
    val enabled: Boolean
) : PointerInputEventHandler {
    /**
     * Only taps are detected here. ResolvedFeature receives both states, the callback and the
     * enabled flag as the tap handler.
     */
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(onTap = ResolvedFeature(checkedState, pressedState, onCheckedChange, enabled))
    }
}

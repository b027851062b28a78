package app.camera3

import androidx.camera.view.PreviewView
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

// Mode 0 marks the camera as ready once the preview is streaming;
// any other mode stores the given text layout result.
class StreamStateListener(
    private val state: MutableState<*>,
    private val mode: Int
) : Function1<Any?, Unit> {
    /**
     * The state is star-projected, so the mode must match the type the state actually holds.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // A null or non-streaming state leaves the flag as it is; it is never reset to
                // false here.
                val streamState = value as PreviewView.StreamState?
                if (streamState == PreviewView.StreamState.STREAMING) {
                    (state as MutableState<Any?>).value = true
                }
            }

            else -> (state as MutableState<Any?>).value = value as TextLayoutResult
        }
    }
}

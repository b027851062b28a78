/*
 * When invoked, closes the telemetry drawer by setting its shared boolean state to false.
 */
package attribution2

import androidx.compose.runtime.MutableState

private class DismissAction(private val showTelemetryDrawer:  MutableState<Boolean>) : () -> Unit {

    override operator fun invoke() {
        showTelemetryDrawer.value = false
    }
}

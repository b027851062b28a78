/*
 * Opens the attribution dialog and closes the telemetry drawer in one step, so this action never
 * leaves both shown.
 */
package attribution2

import androidx.compose.runtime.MutableState

private class ShowDialogAction(
    private val showAttributionDialog: MutableState<Boolean>,
    private val showTelemetryDrawer: MutableState<Boolean>
)
    : () -> Unit
{
    override fun invoke() {
        showAttributionDialog.value = true
        showTelemetryDrawer.value = false
    }
}

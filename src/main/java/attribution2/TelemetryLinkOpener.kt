/*
 * Opens the telemetry link, taken from string resources, through the scope, and then closes the
 * telemetry drawer.
 */
package attribution2

import androidx.compose.runtime.MutableState

private class TelemetryLinkOpener(
    private val scope: AttributionScope,
    private val showTelemetryDrawer: MutableState<Boolean>
) :
    () -> Unit
{
    override operator fun invoke() {
        scope.openUrl(scope.mapView.context.getString(R.string.mapbox_telemetryLink))
        showTelemetryDrawer.value = false
    }
}

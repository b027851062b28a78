/*
 * Handles a tap on an attribution entry. It first closes the attribution dialog, then opens the
 * telemetry drawer, opens the consent prompt, or opens a link through the scope.
 */
package attribution2

import androidx.compose.runtime.MutableState
import attribution.Attribution

private class AttributionClickHandler(
    private val scope: AttributionScope,
    private val showAttributionDialog : MutableState<Boolean>,
    private val showTelemetryDrawer : MutableState<Boolean>,
    private val showConsent: MutableState<Boolean>,
    private val feedbackLink:  MutableState<String>
) : (Attribution) -> Unit {

    override operator fun invoke(attribution: Attribution) {
        showAttributionDialog.value = false
        // Two exact URL values divert to in-app UI and return early without opening anything.
        val url = when(attribution.url) {
            "https://www.mapbox.com/telemetry/" -> {
                showTelemetryDrawer.value = true
                return
            }
            "geofencing_url_marker" -> {
                showConsent.value = true
                return
            }
            else -> {
                when {
                    // Any URL containing "feedback" is swapped for the stored feedback link.
                    attribution.url.contains("feedback") -> feedbackLink.value
                    else -> attribution.url
                }
            }
        }
        // An empty result, such as an unset feedback link, opens nothing.
        if(url.isNotEmpty()) {
            scope.openUrl(url)
        }
    }
}

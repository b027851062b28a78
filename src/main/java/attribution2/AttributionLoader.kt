/*
 * Copies parsed attributions from a map plugin into a shared list and stores the plugin's feedback
 * URL in a state. If no plugin is registered under the key, it does nothing.
 */
package attribution2

import androidx.compose.runtime.MutableState
import attribution.AttributionConfig
import attribution.Attribution
import attribution3.MapAttributionComponent
import snapshot.ListHolder

private suspend fun AttributionScope.AttributionLoader(
    key: String,
    attributions: ListHolder<Attribution>,
    attributionText: MutableState<String>
) {
    val attributionPlugin = mapView.getPlugin(key) as MapAttributionComponent? ?: return
    // Clearing first makes repeated loads replace entries rather than append them.
    attributions.clear()
    attributions.addAll(attributionPlugin.delegate().parseAttributions(mapView.context, AttributionConfig()))
    attributionText.value = attributionPlugin.delegate().feedbackUrl(mapView.context)
}

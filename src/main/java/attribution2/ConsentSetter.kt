/*
 * Sends the current consent answer to a geofencing plugin and suspends until its callback answers.
 * A missing plugin ends the call at once, and an error is only logged as a warning, so callers are
 * never told of a failure.
 */
package attribution2

import androidx.compose.runtime.MutableState
import com.mapbox.bindgen.Expected
import com.mapbox.common.geofencing.GeofencingError
import com.mapbox.common.geofencing.GeofencingUtilsUserConsentResponseCallback
import com.mapbox.maps.MapboxLogger
import kotlinx.coroutines.suspendCancellableCoroutine
import attribution3.MapAttributionComponent
import kotlin.coroutines.resume

private suspend fun AttributionScope.ConsentSetter(
    key: String,
    pubAnswerState: MutableState<Boolean>) {
    val geofencingPlugin = mapView.getPlugin(key) as MapAttributionComponent? ?: return


    // The callback resumes the coroutine with the error side of the result, which is null on
    // success.
    val networkError: GeofencingError? = suspendCancellableCoroutine { continuation ->
        geofencingPlugin.delegate().geofencingConsent().setUserConsent(pubAnswerState.value, object : GeofencingUtilsUserConsentResponseCallback {
            override fun run(it: Expected<GeofencingError, Unit>) {
                continuation.resume(it.error)
            }
        })
    }

    if (networkError != null) {
        MapboxLogger.logW("GeofencingConsent", "Unable to set user consent: ${networkError.type}");
    }
}

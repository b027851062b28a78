/*
 * Uses the same kind dispatch with three branches: kind 0 submits a captured string value, kind 1
 * releases a captured list of parking spot IDs, and every other kind renders a composable with a
 * captured Modifier.
 */
package app.backend.apicall

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.compose.layout.LayoutScope
import com.stripe.android.link.ui.oauth.m
import io.bratavo.voi.backend.ApiReleaseParkingSpotsRequest
import io.bratavo.voi.backend.VoiBackendApi

/**
 * Shared three-argument function whose behaviour is selected by [kind]: kinds 0 and 1 run a
 * backend call with the access token, the other kinds render a composable body.
 */
internal class ParkingSpotApiCall(
    private val captured: Any?,
    private val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The suppression covers the cast to List<String>, whose element types are not checked at
     * runtime, so a list holding other types would fail only when its elements are read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? =
        when (kind) {
            0 -> {
                val voiBackendApi = p1 as VoiBackendApi
                val accessToken = p2 as String
                // The third argument is checked to be a String and then discarded.
                p3 as String
                voiBackendApi.sendValue(accessToken, ApiStringValueRequest(captured as String), null)
            }
            1 -> {
                val voiBackendApi = p1 as VoiBackendApi
                val accessToken = p2 as String
                p3 as String
                voiBackendApi.releaseParkingSpots(accessToken, ApiReleaseParkingSpotsRequest(captured as List<String>))
            }
            else -> {
                val scope = p1 as LayoutScope
                val composer = p2 as Composer
                // changed is the Compose change bitmask and is forwarded unchanged.
                val changed = p3 as Int
                m(captured as Modifier, scope, composer, changed)
            }
        }
}

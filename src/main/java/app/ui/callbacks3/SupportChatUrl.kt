/*
 * Builds the support chat URL over HTTPS. It adds the current area's country, zone and parking
 * mode as query parameters when they are known, then always adds the language code and time zone
 * id.
 */
package app.ui.callbacks3

import android.net.Uri
import app.geo.AreaStatusProvider
import app.navigation2.TimeZoneProvider
import locale.LanguagePreferences
import parking.ParkingMode

internal class SupportChatUrl(
    private val appConfig: LanguagePreferences,
    private val geoData: AreaStatusProvider,
    private val timeZoneProvider: TimeZoneProvider
) : SupportUrlProvider {

    override fun buildUrl(): String {
        val builder = Uri.Builder()
            .scheme("https")
            .authority("api.mobility.example")
            .appendPath("v1")
            .appendPath("support-chat")

        // Each area field comes from a fresh getState() call and is left out when the state or the
        // field is null.
        geoData.getState().value?.country
            ?.also { builder.appendQueryParameter("country", it) }

        geoData.getState().value?.zoneId
            ?.also { builder.appendQueryParameter("zoneId", it) }

        geoData.getState().value?.parkingMode?.let {
            // Each ParkingMode maps to a fixed label, e.g. SOFT_MPZ gives parkingMode=soft-mpz.
            when (it) {
                ParkingMode.MPZ -> "parking-spot"
                ParkingMode.FREE_FLOATING -> "free-floating"
                ParkingMode.SOFT_MPZ -> "soft-mpz"
            }
        }
            ?.also { builder.appendQueryParameter("parkingMode", it) }

        builder.appendQueryParameter("lang", appConfig.getLanguage().code)
        builder.appendQueryParameter("timezone", timeZoneProvider.id)
        return builder.build().toString()
    }

    companion object
}

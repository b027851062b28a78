package app.deeplink

import analytics.AdjustDeeplinkOpenedEvent
import analytics.EventTracker
import android.content.Context
import android.net.Uri
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import dagger.Lazy

/**
 * Hands campaign links to Adjust and opens the app link they carry in their deep_link parameter:
 * `scooter/<code>` as a ride code, a pass_details path by its product_name. The campaign and
 * channel reported are those of the last attribution Adjust gave. The tracker is read lazily: the
 * analytics trackers are built with this class as Adjust's attribution listener.
 */
class AdjustDeeplinkResolver(
    private val context: Context,
    private val eventTracker: Lazy<EventTracker>,
) : DeeplinkResolver, AttributionListener {

    @Volatile
    private var attribution: AdjustAttribution? = null

    override fun onResult(attribution: AdjustAttribution) {
        this.attribution = attribution
    }

    override fun resolve(uri: Uri, onRideCode: (String?) -> Unit, onPassDetails: (String?) -> Unit) {
        Adjust.appWillOpenUrl(uri, context)
        val target = uri.getQueryParameter(PARAM_DEEP_LINK)?.let(Uri::parse) ?: return
        eventTracker.get().track(AdjustDeeplinkOpenedEvent(target.toString(), attribution?.campaign, attribution?.network))
        when {
            target.host.equals(HOST_SCOOTER, ignoreCase = true) -> onRideCode(target.lastPathSegment)
            target.path?.contains(PATH_PASS_DETAILS, ignoreCase = true) == true ->
                onPassDetails(target.getQueryParameter(PARAM_PRODUCT_NAME))
        }
    }

    private companion object {
        const val PARAM_DEEP_LINK = "deep_link"
        const val HOST_SCOOTER = "scooter"
        const val PATH_PASS_DETAILS = "pass_details"
        const val PARAM_PRODUCT_NAME = "product_name"
    }
}

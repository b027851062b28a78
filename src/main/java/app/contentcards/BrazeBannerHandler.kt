/*
 * Implements the banner contract on the Braze SDK and fetches the SDK instance from the given
 * context on every call. Refresh sends all the placement ids in one request. Event dispatch and
 * ratio lookup first fetch the banner for the placement, and they do nothing or return null when
 * no banner exists.
 */
package app.contentcards

import analytics.EventTracker
import analytics.PlacementEvent

import android.content.Context

import com.braze.Braze

import dagger.Lazy

import kotlin.math.abs

class BrazeBannerHandler(
    val eventDispatcher: Lazy<EventTracker>
) : BannerPlacementHandler {

    override fun refreshBanners(context: Context, placements: List<Placement>) {
        Braze.getInstance(context).requestBannersRefresh(
            placements.map(Placement::id)
        )
    }

    override fun dispatchBannerEvent(context: Context, placement: Placement) {
        Braze.getInstance(context).getBanner(placement.id)?.let { banner ->
            eventDispatcher.get().track(PlacementEvent(banner.placementId))
        }
    }

    override fun getRatio(context: Context, placement: Placement): Double? {
        return Braze.getInstance(context).getBanner(placement.id)?.let { banner ->
            val ratio = banner.getNumberProperty(KEY_RATIO)?.toDouble()
            // Falls back to the placement's default when the banner carries no usable ratio
            if (ratio != null && ratio > 0.0 && abs(ratio) <= Double.MAX_VALUE) {
                ratio
            } else {
                placement.defaultRatio
            }
        }
    }

    companion object {
        /**
         * Key of the numeric banner property read as the ratio. A zero, negative, NaN or infinite
         * value falls back to the placement default.
         */
        private const val KEY_RATIO = "ratio"
    }
}

/*
 * Contract for refreshing banner placements, reporting a placement event and looking up a
 * placement's display ratio.
 */
package app.contentcards

import android.content.Context

interface BannerPlacementHandler {

    fun refreshBanners(context: Context, placements: List<Placement>)

    fun dispatchBannerEvent(context: Context, placement: Placement)

    fun getRatio(context: Context, placement: Placement): Double?
}

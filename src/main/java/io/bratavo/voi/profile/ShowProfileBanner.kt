/*
 * Asks the banner provider to dispatch a banner event for the profile placement.
 */
package io.bratavo.voi.profile

import android.content.Context
import app.contentcards.Placement

suspend fun ProfileBottomBarFragment.showProfileBanner(context: Context) {
    brazeBannerProvider.dispatchBannerEvent(context, Placement.PROFILE)
}

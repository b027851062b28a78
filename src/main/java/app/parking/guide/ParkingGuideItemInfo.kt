/*
 * Holds the title, description and drawable resource id for one parking guide entry.
 */
package app.parking.guide

import androidx.annotation.DrawableRes

data class ParkingGuideItemInfo(
    val title: String,
    val description: String,
    @DrawableRes val icon: Int
)

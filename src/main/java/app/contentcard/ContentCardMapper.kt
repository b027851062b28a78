/*
 * Builds the large banner chip item from a card, and it is collapsible only when extras hold a
 * non-empty collapsed title.
 */
package app.contentcard

import app.ui.chip.LargeContentCardItem

fun ContentCard.toBannerState() : LargeContentCardItem =
    LargeContentCardItem(title, description, imageUrl.toString(),
        isCollapsable = !extras?.get("collapsed_title").isNullOrEmpty(),
        collapsedText = extras?.get("collapsed_title").orEmpty(),
    )

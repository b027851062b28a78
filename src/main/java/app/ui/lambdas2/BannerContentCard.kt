package app.ui.lambdas2

import app.contentcard.ContentCard

/** The content card shown in the map overlay's banner slot. */
data class BannerContentCard(val card: ContentCard)

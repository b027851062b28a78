/*
 * Describes the items of a section as a sealed hierarchy: an UnknownSectionItem fallback, a pass
 * item with prices, subtitle and bullets, and a price item with icons and bullets. Because the
 * class is sealed, a when over these three cases can be exhaustive.
 */
package io.bratavo.voi.ride

import analytics.AnalyticsEvent2
import app.layout.BulletLayoutModel
import app.layout.IconWithStyleLayoutModel
import app.layout.TextLayoutModel
import app.payment.PaymentMethod as PaymentMethod2

sealed class SectionItem {
  data object UnknownSectionItem : SectionItem()

  data class PassSectionItem(
    val id: String,
    val type: String,
    val title: String?,
    val price: String,
    val strikethroughPrice: String?,
    val subtitle: List<TextLayoutModel>?,
    val bullets: List<BulletLayoutModel>,
    val analyticsEvent: AnalyticsEvent2?
  ) : SectionItem()

  data class PriceSectionItem(
    val type: String,
    val title: String?,
    val leftIcon: IconWithStyleLayoutModel?,
    val rightIcon: PaymentMethod2?,
    val bullets: List<BulletLayoutModel>
  ) : SectionItem()
}

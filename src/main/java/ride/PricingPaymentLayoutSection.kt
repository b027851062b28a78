/*
 * Describes one layout section: an optional title, direction and action, plus its items and
 * disclaimer texts.
 */
package ride

import io.bratavo.voi.ride.SectionItem
import app.layout.TextLayoutModel

data class PricingPaymentLayoutSection(
    val title: String?,
    val direction: String?,
    val action: PricingPaymentLayoutAction?,
    val items: List<SectionItem>,
    val disclaimer: List<TextLayoutModel>,
)

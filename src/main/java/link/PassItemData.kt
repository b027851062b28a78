package link

import app.layout.BulletLayoutModel
import app.layout.TextLayoutModel

/** The pricing shared by the available passes of a zone: a title, its text and the zone's price lines. */
data class PassItemData(
    val title: String,
    val description: List<TextLayoutModel>,
    val bonuses: String,
    val pricingDetails: List<BulletLayoutModel>,
)

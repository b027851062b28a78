package link

import app.layout.BackgroundColor
import app.layout.BulletLayoutModel
import app.layout.TextLayoutModel

/** One pass on sale in a category of the pass list. */
data class LinkPaymentState(
    val id: String,
    val title: String,
    val titleStyled: List<TextLayoutModel>?,
    val price: String,
    val style: BackgroundColor?,
    val strikethroughPrice: String?,
    val periodSuffix: String?,
    val banner: BulletLayoutModel?,
    val bullets: List<BulletLayoutModel>,
    val footer: BulletLayoutModel?,
)

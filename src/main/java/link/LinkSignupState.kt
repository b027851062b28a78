package link

import app.layout.TextLayoutModel
import app.solvaren.model.PassLayout

/** A category of passes on sale in the pass list, laid out in [orientation]. */
data class LinkSignupState(
    val title: String,
    val descriptionTexts: List<TextLayoutModel>,
    val products: List<LinkPaymentState>,
    val orientation: PassLayout.Orientation,
)

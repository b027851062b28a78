package welbeto

import app.layout.BulletLayoutModel
import app.layout.TextLayoutModel

/**
 * Bullets and disclaimer may be null here, unlike in WelbeToProductLayoutModel, where both
 * lists are non-null.
 */
data class WelbeToDetailsLayoutModel(
	val toggleDetailsCallToAction: String,
	val opened: Boolean,
	val bullets: ArrayList<BulletLayoutModel>?,
	val disclaimer: ArrayList<TextLayoutModel>?
)

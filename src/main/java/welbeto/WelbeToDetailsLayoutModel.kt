package welbeto

/**
 * Bullets and disclaimer may be null here, unlike in WelbeToProductLayoutModel, where both
 * lists are non-null.
 */
data class WelbeToDetailsLayoutModel(
	val toggleDetailsCallToAction: String,
	val opened: Boolean,
	val bullets: ArrayList<String>?,
	val disclaimer: ArrayList<String>?
)

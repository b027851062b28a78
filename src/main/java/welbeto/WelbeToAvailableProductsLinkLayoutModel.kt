package welbeto

/**
 * Title and body are lists of text parts, while the call to action is a single string.
 */
data class WelbeToAvailableProductsLinkLayoutModel(
	val title: ArrayList<String>,
	val body: ArrayList<String>,
	val callToAction: String
)

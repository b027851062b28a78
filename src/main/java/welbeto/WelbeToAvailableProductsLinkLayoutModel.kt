/*
 * A link block with title and body text lists and call-to-action text.
 */
package welbeto

import app.layout.TextLayoutModel

data class WelbeToAvailableProductsLinkLayoutModel(
	val title: ArrayList<TextLayoutModel>,
	val body: ArrayList<TextLayoutModel>,
	val callToAction: String
)

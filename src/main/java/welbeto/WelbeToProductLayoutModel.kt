/*
 * Describes one product: id and title, optional subtitle and status, bullet and disclaimer lists
 * that are never null, and optional cancellation.
 */
package welbeto

import app.layout.BulletLayoutModel
import app.layout.TextLayoutModel

data class WelbeToProductLayoutModel(
	val id: String,
	val title: String,
	val subtitle: ArrayList<TextLayoutModel>?,
	val status: String?,
	val bullets: ArrayList<BulletLayoutModel>,
	val disclaimer: ArrayList<TextLayoutModel>,
	val cancellation: WelbeToProductCancellationLayoutModel?
)

/*
 * Two action kinds with identical fields form a closed set, so isDisabled can read disabled from
 * each without an else branch.
 */
package welbeto

import app.layout.IconType

sealed class WelbeToAction {
	data class WelbeToCancelAction(
		val id: String,
		val title: String,
		val subTitle: String?,
		val icon: IconType?,
		val disabled: Boolean

	) : WelbeToAction()

	data class WelbeToRefundAction(
		val id: String,
		val title: String,
		val subTitle: String?,
		val icon: IconType?,
		val disabled: Boolean

	) : WelbeToAction()
}

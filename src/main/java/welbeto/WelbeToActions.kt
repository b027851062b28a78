package welbeto

/**
 * This when has no else branch, so adding another WelbeToAction subclass stops compilation
 * here.
 */
fun WelbeToAction.isDisabled(): Boolean {
	return when (this) {
		is WelbeToAction.WelbeToCancelAction -> this.disabled
		is WelbeToAction.WelbeToRefundAction -> this.disabled
	}
}

package welbeto

/**
 * This holds only the call-to-action text, and WelbeToProductLayoutModel's cancellation field
 * may be null.
 */
data class WelbeToProductCancellationLayoutModel(
	val callToAction: String
)

package welbeto

/**
 * Subtitle, status and cancellation may be null. Bullets and disclaimer are non-null but may be
 * empty.
 */
data class WelbeToProductLayoutModel(
	val id: String,
	val title: String,
	val subtitle: ArrayList<String>?,
	val status: String?,
	val bullets: ArrayList<String>,
	val disclaimer: ArrayList<String>,
	val cancellation: WelbeToProductCancellationLayoutModel?
)

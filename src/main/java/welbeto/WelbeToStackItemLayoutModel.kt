/*
 * Every part of a stack item is nullable, so any part may be absent.
 */
package welbeto

data class WelbeToStackItemLayoutModel(
	val title: String?,
	val consumption: WelbeToConsumptionLayoutModel?,
	val validity: String?,
	val details: WelbeToDetailsLayoutModel?
)

package welbeto

/**
 * Value and suffix are kept as separate strings, and meter holds a WelbeToConsumptionMeter.
 */
data class WelbeToConsumptionLayoutModel(
	val value: String,
	val suffix: String,
	val meter: WelbeToConsumptionMeter
)

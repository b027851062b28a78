package welbeto

/**
 * Value and suffix are kept as separate strings, and meter holds an EditUserProfileViewModel.
 */
data class WelbeToConsumptionLayoutModel(
	val value: String,
	val suffix: String,
	val meter: EditUserProfileViewModel
)

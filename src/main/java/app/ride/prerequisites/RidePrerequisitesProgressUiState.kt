/*
 * Sheet state whose defaults describe an empty flow with no steps or current step.
 */
package app.ride.prerequisites

data class RidePrerequisitesProgressUiState(
    val title: String = "",
    val subtitle: String = "",
    val totalSteps: Int = 0,
    val completedCount: Int = 0,
    val currentStep: RidePrerequisitesProgressStep? = null,
    val isCompleted: Boolean = false,
)

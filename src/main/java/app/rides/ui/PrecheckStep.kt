package app.rides.ui

/** Discriminant for precheck steps. */
sealed interface PrecheckStep {
    /**
     * Vehicle onboarding step.
     * @param acknowledged Whether the onboarding was acknowledged.
     */
    data class VehicleOnboarding(val acknowledged: Boolean) : PrecheckStep

    /**
     * Reaction test step.
     * @param passed Whether the reaction test was passed.
     */
    data class ReactionTest(val passed: Boolean) : PrecheckStep

    /**
     * Child seat safety confirmation step.
     * @param confirmed Whether the child seat safety was confirmed.
     */
    data class ChildSeatConfirmation(val confirmed: Boolean) : PrecheckStep

    /**
     * Parking photo step.
     * @param taken Whether the parking photo was taken.
     */
    data class ParkingPhoto(val taken: Boolean) : PrecheckStep
}

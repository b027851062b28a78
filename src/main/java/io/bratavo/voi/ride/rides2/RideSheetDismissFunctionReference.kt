/*
 * Forwards the onboarding-sheet dismissal to the view model's dismissOnboardingSheet.
 */
package io.bratavo.voi.ride.rides2

internal fun RideSheetViewModel.onDismissOnBoardingSheet() {
    dismissOnboardingSheet()
}

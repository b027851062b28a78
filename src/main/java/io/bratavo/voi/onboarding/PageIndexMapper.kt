/*
 * Gives each onboarding page a fixed number; the manual and parking pages share 4, and any Areas
 * page gets 6.
 */
package io.bratavo.voi.onboarding

import io.bratavo.voi.onboarding.VoiOnboardingViewModel.Page

internal object PageIndexMapper : (Page) -> Int {
	override fun invoke(page: Page): Int = when (page) {
		Page.WelcomePage -> 1
		Page.ScooterInstructionsPage -> 3
		Page.ManualPage, Page.ParkingPage -> 4
		Page.SafetyPage -> 2
		is Page.Areas -> 6
		Page.RulesPage -> 5
		Page.FinalPage -> 7
	}
}

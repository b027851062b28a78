/*
 * Picks the composable for one pager page by looking up the page index in content.pages and
 * dispatching on the page type. Every page is drawn inside a centered column sized to 82.5% of the
 * available space.
 */
package io.bratavo.voi.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import io.bratavo.voi.onboarding.EmbedView.OnboardingPage
import io.bratavo.voi.onboarding.EmbedView.PageContentState
import app.functions5.ParkingGuideScreen
import app.functions5.RulesScreen

// Content of one page of the onboarding HorizontalPager.
@Composable
fun PagerScope.PagerPageContent(
    content: PageContentState,
    page: Int
) {
    // When pages is null, visibleItem is null, which falls through to the empty branch below and
    // leaves a blank column.
    val visibleItem = content.pages?.get(page)
    Column(
        modifier = Modifier.fillMaxSize(0.825f),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        when (visibleItem) {
            // All ride pages share one screen; passing the page itself lets RideOnboardingScreen
            // tell which ride step to draw from the shared rideState.
            OnboardingPage.RideIntro,
            OnboardingPage.RideSafety,
            OnboardingPage.RideParking,
            OnboardingPage.RideHelmet,
            OnboardingPage.RideRules,
            OnboardingPage.RideOther ->
                RideOnboardingScreen(visibleItem, content.rideState, null)
            is OnboardingPage.AreasPage -> AreaOnboardingContent(areasToShow = visibleItem.areas)
            OnboardingPage.ParkingGuidePage -> ParkingGuideScreen()
            OnboardingPage.RulesPage -> RulesScreen()
            null -> {}
        }
    }
}

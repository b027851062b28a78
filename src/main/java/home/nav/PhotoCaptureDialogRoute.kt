/*
 * Shows the parking guide for a HowToPark entry, passing its four fields straight to GuideScreen.
 * Dismissing the guide pops it off the back stack, which returns to whatever pushed the entry.
 */
package home.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.parking.guide.GuideScreen
import identity.verification.compose.BackStack
import identity.verification.compose.NavKey

class PhotoCaptureDialogRoute(private val navigator: BackStack<NavKey>) {
    @Composable
    operator fun invoke(route: HomeNavKey.HowToPark) {
        GuideScreen(
            parkingMode = route.parkingMode,
            vehicleType = route.vehicleType,
            doEndRide = route.doEndRide,
            hideOptOut = route.hideOptOut,
            onDismiss = remember(navigator, route) { { navigator.pop() } },
        )
    }
}
